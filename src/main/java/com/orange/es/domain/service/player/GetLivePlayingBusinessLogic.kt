/* Playing information of a channel or program through a time-shift service (stov, catchup). */
package com.orange.es.domain.service.player

import com.orange.es.domain.model.player.WamLivePlaying
import com.orange.es.domain.repository.IPlayerRepository
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result

/**
 * No checks or mapping of its own.
 */
class GetLivePlayingBusinessLogic(
    private val playerRepository: IPlayerRepository
) : DomainService<WamLivePlaying, GetLivePlayingBusinessLogic.Params> {

    /**
     * The two ids may be null and are passed on as they are.
     */
    data class Params(val channelId: String?, val programId: String?, val tsService: String)

    /**
     * The repository's Result, Failure included, is returned unchanged.
     */
    override suspend fun execute(params: Params): Result<WamLivePlaying> =
        playerRepository.getLivePlaying(params.channelId, params.programId, params.tsService)
}
