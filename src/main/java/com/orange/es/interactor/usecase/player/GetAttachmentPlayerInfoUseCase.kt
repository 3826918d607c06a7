/*
 * Asks the player repository for playback info on a named attachment of the content with the given
 * externalId. The device model and serial id from DCSParams are added to the request, and any
 * missing piece becomes an empty Failure.
 */
package com.orange.es.interactor.usecase.player

import com.orange.es.domain.model.player.WamVideoPlaying
import com.orange.es.domain.repository.IPlayerRepository
import com.orange.es.interactor.base.UseCase
import com.orange.es.top.Result
import com.orange.es.wasabi.dcs.DCSParams

class GetAttachmentPlayerInfoUseCase constructor(private val repository: IPlayerRepository,
                                                 private val dcsParams: DCSParams): UseCase<GetAttachmentPlayerInfoUseCase.Params, WamVideoPlaying>() {

    data class Params(val externalId: String?, val attachmentName: String)

    override suspend fun run(params: Params): Result<WamVideoPlaying> {
        /**
         * A null repository reply becomes Result.Failure() here.
         */
        params.externalId?.let { externalId ->
            return repository.getAttachmentPlaying(externalId, params.attachmentName,
                dcsParams.getModelExternalId(), dcsParams.getSerialId()) ?: Result.Failure()
        }
        /**
         * Reached only when externalId is null.
         */
        return Result.Failure()
    }
}
