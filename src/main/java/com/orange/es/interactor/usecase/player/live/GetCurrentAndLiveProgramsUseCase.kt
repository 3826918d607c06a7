/*
 * Reduces the repository's program list for a channel and playing time to a pair made of its first
 * and last entries, and passes a repository failure through with its exception.
 */
package com.orange.es.interactor.usecase.player.live

import com.orange.es.domain.repository.IChannelRepository
import com.orange.es.interactor.base.UseCase
import com.orange.es.top.Result
import com.orange.es.top.Result.Failure
import com.orange.es.top.Result.Success
import com.orange.es.wasabi.model.WAMProgram2

class GetCurrentAndLiveProgramsUseCase(
        private val repository: IChannelRepository
) : UseCase<GetCurrentAndLiveProgramsUseCase.Params, Pair<WAMProgram2?, WAMProgram2?>>() {

    data class Params(val channelId: String, val playingTime: Long)

    override suspend fun run(params: Params): Result<Pair<WAMProgram2?, WAMProgram2?>> =
                when (val result = repository.getCurrentAndLivePrograms(params.channelId, params.playingTime)) {
                    is Success -> {
                        val programs = result.value
                        // An empty list gives (null, null) and [A, B, C] gives (A, C); [A] alone,
                        // or a list whose last entry equals its first, gives (A, null), so the
                        // second slot is filled only when it differs from the first.
                        Success(
                            if (programs.isEmpty())
                                Pair(null, null)
                            else
                                Pair(programs.first(), if (programs.last() != programs.first()) programs.last() else null)
                        )
                    }
                    is Failure -> Failure(result.exception)
                }
}
