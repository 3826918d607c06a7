/* Loads a program and then the channel it airs on (by the program's external channel id). */
package com.orange.es.domain.service.channel

import com.orange.es.domain.model.channel.WamChannel
import com.orange.es.domain.repository.IChannelRepository
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result
import com.orange.es.wasabi.model.WAMProgram2

/**
 * Needs two lookups in order, because the channel's id is known only from the loaded program.
 */
class GetProgramChannelBusinessLogic(
    private val channelRepository: IChannelRepository
) : DomainService<Pair<WAMProgram2, WamChannel>, GetProgramChannelBusinessLogic.Params> {

    /**
     * channelId is passed only to getProgram; the channel itself is always found through the
     * program.
     */
    data class Params(val programId: String, val channelId: String? = null)

    /**
     * If the program fails, the channel is never asked for. The channel comes from the cached list
     * (fromCache true), and either failure's exception is rewrapped into a Failure of the pair
     * type.
     */
    override suspend fun execute(params: Params): Result<Pair<WAMProgram2, WamChannel>> =
        when (val program = channelRepository.getProgram(params.programId, params.channelId)) {
            is Result.Success -> when (val channel = channelRepository.getChannelData(program.value.externalChannelId, true)) {
                is Result.Success -> Result.Success(Pair(program.value, channel.value))
                is Result.Failure -> Result.Failure(channel.exception)
            }
            is Result.Failure -> Result.Failure(program.exception)
        }
}
