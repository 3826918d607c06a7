/* Channels and their programs (EPG). Channels are keyed by external id (WAMProgram2.externalChannelId). */
package com.orange.es.domain.repository

import com.orange.es.domain.model.channel.WamChannel
import com.orange.es.top.Result
import com.orange.es.wasabi.model.WAMProgram2

interface IChannelRepository {
    /** Non-suspend: answers from the cached channel list (loaded once when empty or not fromCache). */
    fun getChannelData(externalId: String, fromCache: Boolean): Result<WamChannel>

    suspend fun getProgramByStartTime(channelId: String, startTime: Long): Result<WAMProgram2>

    suspend fun getCurrentProgramForChannelNow(channelId: String, time: Long): Result<WAMProgram2>

    /** Programs from the one running at playingTime to the one running now, in order. */
    suspend fun getCurrentAndLivePrograms(channelId: String, playingTime: Long): Result<List<WAMProgram2>>

    suspend fun getProgram(programId: String, channelId: String?, filteredDeleted: Boolean = true): Result<WAMProgram2>
}
