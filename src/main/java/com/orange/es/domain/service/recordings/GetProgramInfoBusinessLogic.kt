/*
 * Loads a program's details. Fetched programs are kept when refreshEpg is set, and fromLocal
 * answers from that store when it holds the program.
 */
package com.orange.es.domain.service.recordings

import com.orange.es.domain.repository.IChannelRepository
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result
import com.orange.es.wasabi.model.WAMProgram2
import java.util.concurrent.ConcurrentHashMap

/**
 * Fetches through the channel repository and can keep results in a store.
 */
class GetProgramInfoBusinessLogic(
    private val channelRepository: IChannelRepository
) : DomainService<WAMProgram2, GetProgramInfoBusinessLogic.Params> {

    /**
     * Only refreshEpg writes to the store, and only fromLocal reads from it.
     */
    data class Params(
        val programId: String,
        val refreshEpg: Boolean,
        val filteredDeleted: Boolean,
        val channelId: String?,
        val fromLocal: Boolean
    )

    /**
     * With fromLocal false, the repository is always asked.
     */
    override suspend fun execute(params: Params): Result<WAMProgram2> {
        /**
         * Only the programId is the key, so a stored program answers whatever channelId or
         * filteredDeleted is given.
         */
        if (params.fromLocal) programs[params.programId]?.let { return Result.Success(it) }
        return when (val result = channelRepository.getProgram(params.programId, params.channelId, params.filteredDeleted)) {
            is Result.Success -> {
                // With refreshEpg false, the fetched program is not stored, and any older entry
                // stays. For example, fetch with refreshEpg true, then ask with fromLocal true:
                // the second call makes no repository call.
                if (params.refreshEpg) programs[params.programId] = result.value
                result
            }
            is Result.Failure -> result
        }
    }

    private companion object {
        /**
         * The companion is shared by every instance. ConcurrentHashMap allows concurrent execute
         * calls.
         */
        val programs = ConcurrentHashMap<String, WAMProgram2>()
    }
}
