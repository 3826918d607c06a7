/* Playing information: attachments (trailers...) and live / time-shifted (stov, catchup) streams. */
package com.orange.es.domain.repository

import com.orange.es.domain.model.player.WamLivePlaying
import com.orange.es.domain.model.player.WamVideoPlaying
import com.orange.es.top.Result

/**
 * Both calls suspend, and each answers through Result.
 */
interface IPlayerRepository {
    /**
     * The answer is nullable, so a caller must handle null besides Failure.
     */
    suspend fun getAttachmentPlaying(
        externalId: String,
        attachmentName: String,
        model: String,
        serial: String
    ): Result<WamVideoPlaying>?

    suspend fun getLivePlaying(channelId: String?, programId: String?, tsService: String): Result<WamLivePlaying>
}
