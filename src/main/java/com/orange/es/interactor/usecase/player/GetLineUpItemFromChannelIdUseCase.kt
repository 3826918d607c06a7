/*
 * Builds a line-up item for one channel by first fetching the channel and then the program the
 * repository reports for it at the current time. Failing to get the channel fails the whole use
 * case, but a missing program still gives Success with a null program.
 */
package com.orange.es.interactor.usecase.player

import com.orange.es.domain.model.channel.WamChannel
import com.orange.es.domain.model.epg.WamLineUpItem
import com.orange.es.domain.repository.IChannelRepository
import com.orange.es.interactor.base.UseCase
import com.orange.es.top.Result
import com.orange.es.wasabi.model.WAMProgram2

class GetLineUpItemFromChannelIdUseCase constructor(private val repository: IChannelRepository): UseCase<GetLineUpItemFromChannelIdUseCase.Params, WamLineUpItem>() {

    data class Params(val channelId: String?)

    override suspend fun run(params: Params): Result<WamLineUpItem> {
        val channel = getChannelData(params.channelId) ?: return Result.Failure()
        /**
         * Looks up the program by the id stored on the fetched channel, not by the id that was
         * passed in.
         */
        val program = getCurrentProgram(channel.channelId.value)
        return Result.Success(WamLineUpItem(channel, program))
    }

    private fun getChannelData(channelId: String?): WamChannel? {
        // A null channelId is sent as an empty string instead of returning early. The second
        // argument is always true here.
        return when(val result = repository.getChannelData(channelId ?: "", true)) {
            is Result.Success -> {
                result.value
            }
            is Result.Failure -> {
                null
            }
        }
    }

    private suspend fun getCurrentProgram(id: String): WAMProgram2? {
        // The time sent is the device clock in epoch milliseconds, read at call time.
        return when (val result = repository.getCurrentProgramForChannelNow(
                id,
                System.currentTimeMillis()
        )) {
            is Result.Success -> {
                result.value
            }
            is Result.Failure -> {
                null
            }
        }
    }
}
