/*
 * Channel and program data from RTV, each call answered with a Result.
 */
package com.orange.es.data.datasource.remote.services.rtv.source.channel

import com.orange.es.data.datasource.remote.services.rtv.model.ChannelFiltersDto
import com.orange.es.data.datasource.remote.services.rtv.model.channel.ExtendedChannelListResponseDto
import com.orange.es.data.datasource.remote.services.rtv.model.channel.ExtendedProgramListResponseDto
import com.orange.es.data.datasource.remote.services.rtv.model.channel.ExtendedProgramResponseDto
import com.orange.es.top.Result

/**
 * Each call returns a Result instead of throwing, so ChannelRepository branches on Success and
 * Failure and passes a Failure on unchanged.
 */
interface IRtvChannelDataSource {
    suspend fun getChannelFilters(url: String?): Result<ChannelFiltersDto>
    /**
     * maxPrLevel is an Int here, while the endpoint's prLevel query is a String; ChannelRepository
     * passes null for the other three.
     */
    suspend fun getExtendedChannelList(
        bouquetId: String?,
        modelId: String?,
        regionId: String?,
        maxPrLevel: Int?
    ): Result<ExtendedChannelListResponseDto>
    suspend fun getExtendedProgram(
        programId: String?,
        channelId: String?,
        filteredDeleted: Boolean?
    ): Result<ExtendedProgramResponseDto>
    /**
     * ChannelRepository passes one external channel id as extProgramChannelIds.
     */
    suspend fun getExtendedProgramList(extProgramChannelIds: String?): Result<ExtendedProgramListResponseDto>
}
