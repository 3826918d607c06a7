/*
 * Playing information over RTV: attachment (trailer) URLs and live / time-shifted stream URLs.
 * An unauthenticated session comes back as Failure(HttpException 401).
 */
package com.orange.es.data.repository

import com.orange.es.data.datasource.remote.services.rtv.api.RtvEndPoint
import com.orange.es.domain.model.player.WamLivePlaying
import com.orange.es.domain.model.player.WamVideoPlaying
import com.orange.es.domain.repository.IPlayerRepository
import com.orange.es.top.Result

/**
 * Both calls go through apiCall, so a non-2xx reply, a null body or a thrown exception each end as
 * Failure.
 */
class PlayerRepository(private val api: RtvEndPoint) : IPlayerRepository {

    override suspend fun getAttachmentPlaying(
        externalId: String,
        attachmentName: String,
        model: String,
        serial: String
    ): Result<WamVideoPlaying> =
        apiCall({ api.getAttachmentPlaying(externalId, attachmentName, model, serial) }) {
            // The requested externalId and attachmentName are echoed into the result next to the
            // URL; playingUrl may be null.
            WamVideoPlaying(externalId, attachmentName, it.playingUrl)
        }

    override suspend fun getLivePlaying(channelId: String?, programId: String?, tsService: String): Result<WamLivePlaying> =
        apiCall({ api.getLivePlaying(channelId, programId, tsService) }) {
            // The inputs, null channel or program ids included, are carried into WamLivePlaying
            // along with the URL.
            WamLivePlaying(it.playingUrl, channelId, programId, tsService)
        }
}
