/*
 * Channels and programs over the RTV channel data source. The channel list is cached here (loaded
 * once, or again when not read from cache); programs are read from the channel's program list. A channel is
 * known by its external id, and its logo is a full image URL.
 */
package com.orange.es.data.repository

import com.orange.es.data.datasource.remote.services.rtv.model.channel.ExtendedChannelDto
import com.orange.es.data.datasource.remote.services.rtv.model.channel.ExtendedProgramDto
import com.orange.es.data.datasource.remote.services.rtv.source.channel.IRtvChannelDataSource
import com.orange.es.domain.model.channel.WamChannel
import com.orange.es.domain.model.common.WamId
import com.orange.es.domain.model.common.WamImageUrl
import com.orange.es.domain.model.user.WamUserConfig
import com.orange.es.domain.repository.IChannelRepository
import com.orange.es.top.Result
import com.orange.es.top.getCurrentDateInMillis
import com.orange.es.wasabi.model.WAMProgram2
import com.orange.es.wasabi.toplevel.getPlatformImageUrl
import kotlinx.coroutines.runBlocking

class ChannelRepository(
    private val dataSource: IRtvChannelDataSource,
    private val userConfig: WamUserConfig
) : IChannelRepository {

    /**
     * The list is only ever replaced whole, never changed in place, so a reader sees either the
     * old list or the new one.
     */
    @Volatile
    private var channels: List<WamChannel> = emptyList()

    /**
     * Synchronized: concurrent callers wait while one reloads, and the data source call runs
     * inside runBlocking on the caller's thread.
     */
    @Synchronized
    override fun getChannelData(externalId: String, fromCache: Boolean): Result<WamChannel> {
        // Reloads when nothing is cached or the caller asks for fresh data; since an empty answer
        // leaves the list empty, a backend with no channels is asked again on every call.
        if (channels.isEmpty() || !fromCache) {
            // The list is limited by the logged profile's live parental level, when one is logged.
            val maxPrLevel = userConfig.profile?.maxLivePrLevel?.value
            // Only the parental level is given; bouquet, model and region go as null. On Failure
            // the old cached list stays and the error is returned, even if that list held the
            // channel.
            when (val result = runBlocking { dataSource.getExtendedChannelList(null, null, null, maxPrLevel) }) {
                is Result.Success -> channels = result.value.channels.orEmpty().map { it.toWamChannel() }
                is Result.Failure -> return result
            }
        }
        // Matches the external id held in channelId; e.g. with "A" and "B" cached and fromCache
        // true, asking for "C" returns Failure(NoSuchElementException) without reloading.
        return channels.firstOrNull { it.channelId.value == externalId }?.let { Result.Success(it) }
            ?: Result.Failure(NoSuchElementException("No channel $externalId"))
    }

    /**
     * Exact match on startDate; the first program in start order wins.
     */
    override suspend fun getProgramByStartTime(channelId: String, startTime: Long): Result<WAMProgram2> =
        findProgram(channelId) { it.startDate == startTime }

    override suspend fun getCurrentProgramForChannelNow(channelId: String, time: Long): Result<WAMProgram2> =
        findProgram(channelId) { it.isRunningAt(time) }

    /**
     * Programs from the one running at playingTime through the one running now, both included:
     * running indices 2 and 5 give subList(2, 6), four programs; if now falls in a gap (to = -1)
     * or before that program, to < from and the list is empty.
     */
    override suspend fun getCurrentAndLivePrograms(channelId: String, playingTime: Long): Result<List<WAMProgram2>> =
        when (val result = getPrograms(channelId)) {
            is Result.Success -> {
                val programs = result.value
                val from = programs.indexOfFirst { it.isRunningAt(playingTime) }
                val now = getCurrentDateInMillis()
                val to = programs.indexOfFirst { it.isRunningAt(now) }
                // Nothing running at playingTime (or now) gives an empty list.
                Result.Success(if (from < 0 || to < from) emptyList() else programs.subList(from, to + 1))
            }
            is Result.Failure -> result
        }

    /**
     * A single lookup, not taken from the program list; a Success whose program is null becomes
     * Failure(NoSuchElementException).
     */
    override suspend fun getProgram(programId: String, channelId: String?, filteredDeleted: Boolean): Result<WAMProgram2> =
        when (val result = dataSource.getExtendedProgram(programId, channelId, filteredDeleted)) {
            is Result.Success -> result.value.program?.let { Result.Success(it.toWamProgram2()) }
                ?: Result.Failure(NoSuchElementException("No program $programId"))
            is Result.Failure -> result
        }

    /** The channel's programs, in start order; the channel given by its external id. */
    private suspend fun getPrograms(channelId: String): Result<List<WAMProgram2>> =
        when (val result = dataSource.getExtendedProgramList(channelId)) {
            is Result.Success -> Result.Success(result.value.programs.orEmpty().map { it.toWamProgram2() }
                .filter { it.externalChannelId == channelId }.sortedBy { it.startDate })
            is Result.Failure -> result
        }

    /**
     * First match in start order, or Failure(NoSuchElementException); a data source Failure passes
     * through.
     */
    private suspend fun findProgram(channelId: String, predicate: (WAMProgram2) -> Boolean): Result<WAMProgram2> =
        when (val result = getPrograms(channelId)) {
            is Result.Success -> result.value.firstOrNull(predicate)?.let { Result.Success(it) }
                ?: Result.Failure(NoSuchElementException("No program found on $channelId"))
            is Result.Failure -> result
        }

    /**
     * Start inclusive, end exclusive: a program of 1000..2000 runs at 1000 and 1999 but not at
     * 2000, so back-to-back programs never both match; one with both dates missing (0..0) never
     * runs.
     */
    private fun WAMProgram2.isRunningAt(time: Long) = time in startDate until endDate
}

/**
 * Missing fields get defaults: empty id and name, number 0, both flags false; tdtId stays
 * nullable.
 */
fun ExtendedChannelDto.toWamChannel() = WamChannel(
    channelId = WamId(externalId.orEmpty()),
    name = name.orEmpty(),
    number = number ?: 0,
    logo = WamImageUrl(getPlatformImageUrl(logo)),
    tdtId = tdtId,
    isLocked = locked ?: false,
    isFingerPrint = fingerprint ?: false
)

fun ExtendedProgramDto.toWamProgram2() = WAMProgram2(
    id = id.orEmpty(),
    name = name.orEmpty(),
    externalChannelId = externalChannelId.orEmpty(),
    startDate = startDate ?: 0L,
    endDate = endDate ?: 0L,
    imageUrl = imageUrl
)
