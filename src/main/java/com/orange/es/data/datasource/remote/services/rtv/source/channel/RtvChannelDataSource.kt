/*
 * Adapts the RtvEndPoint calls for channel and program data into Result values for callers of
 * IRtvChannelDataSource. Every method takes the same path: call the endpoint, take the response
 * body, force it to be non-null, and wrap it in Result.Success. Any exception, a missing body
 * included, is printed and returned as Result.Failure, so none reach the caller. The class keeps
 * no state beyond the injected endpoint, so its methods can be called in any order.
 */
package com.orange.es.data.datasource.remote.services.rtv.source.channel

import com.orange.es.data.datasource.remote.services.rtv.api.RtvEndPoint
import com.orange.es.data.datasource.remote.services.rtv.model.ChannelFiltersDto
import com.orange.es.data.datasource.remote.services.rtv.model.channel.ExtendedChannelListResponseDto
import com.orange.es.data.datasource.remote.services.rtv.model.channel.ExtendedProgramListResponseDto
import com.orange.es.data.datasource.remote.services.rtv.model.channel.ExtendedProgramResponseDto
import com.orange.es.top.Result

class RtvChannelDataSource(private val rtvApi: RtvEndPoint) : IRtvChannelDataSource {

    override suspend fun getChannelFilters(url: String?): Result<ChannelFiltersDto> {
        return try {
            // A null body makes !! throw NullPointerException, which the catch below turns into
            // Result.Failure the same way as a network or parsing error.
            val response = rtvApi.getChannelFilters(url).body()!!
            response.let { Result.Success(it) }
        } catch (exception: Exception) {
            exception.printStackTrace()
            Result.Failure(exception)
        }
    }

    override suspend fun getExtendedChannelList(
        bouquetId: String?,
        modelId: String?,
        regionId: String?,
        maxPrLevel: Int?
    ): Result<ExtendedChannelListResponseDto> {

        return try {
            // 18 becomes "18", and a null level leaves the parameter out.
            val prLevel = maxPrLevel?.toString()
            val response = rtvApi.getExtendedChannelList(bouquetId, modelId, regionId, prLevel).body()!!
            response.let { Result.Success(it) }
        } catch (exception: Exception) {
            exception.printStackTrace()
            Result.Failure(exception)
        }
    }

    override suspend fun getExtendedProgram(
        programId: String?,
        channelId: String?,
        filteredDeleted: Boolean?
    ): Result<ExtendedProgramResponseDto> {

        return try {
            // The endpoint's first two parameters keep their defaults
            val response = rtvApi.getExtendedProgram(
                programId = programId,
                channelId = channelId,
                filteredDeleted = filteredDeleted
            ).body()!!
            response.let { Result.Success(it) }
        } catch (exception: Exception) {
            exception.printStackTrace()
            Result.Failure(exception)
        }
    }

    override suspend fun getExtendedProgramList(extProgramChannelIds: String?): Result<ExtendedProgramListResponseDto> {
        return try {
            val response = rtvApi.getExtendedProgramList(extProgramChannelIds).body()!!
            response.let { Result.Success(it) }
        } catch (exception: Exception) {
            exception.printStackTrace()
            Result.Failure(exception)
        }

    }

}
