/*
 * Answers whether a channel, looked up by its external id, is locked, using the data the channel
 * repository returns for it.
 */
package com.orange.es.interactor.usecase.epg

import com.orange.es.domain.repository.IChannelRepository
import com.orange.es.interactor.base.UseCase
import com.orange.es.top.Result

class GetIsChannelLockedUseCase(private val repository: IChannelRepository
) : UseCase<GetIsChannelLockedUseCase.Params, Boolean>() {

    data class Params(
        val externalChannelId: String,
    )

    override suspend fun run(params: Params) =
        when (val result = repository.getChannelData(params.externalChannelId, true)) {
            is Result.Success -> Result.Success(result.value.isLocked)
            is Result.Failure -> Result.Success(false)
        }
}
