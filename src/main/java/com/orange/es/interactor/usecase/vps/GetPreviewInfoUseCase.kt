/* Loads the preview of a VOD content by its external id. */
package com.orange.es.interactor.usecase.vps

import com.orange.es.domain.model.vod.WamVodPreview
import com.orange.es.domain.service.vps.GetPreviewInfoBusinessLogic
import com.orange.es.interactor.base.UseCase
import com.orange.es.top.Result

/**
 * Runs GetPreviewInfoBusinessLogic through the UseCase base: invoke runs run on the chosen
 * dispatcher, and onResult receives the Result on the main dispatcher.
 */
class GetPreviewInfoUseCase(
    private val businessLogic: GetPreviewInfoBusinessLogic
) : UseCase<GetPreviewInfoUseCase.Params, WamVodPreview?>() {

    data class Params(val externalId: String)

    /**
     * Result is covariant, so the non-null Result<WamVodPreview> from the business logic is
     * returned as Result<WamVodPreview?> without mapping.
     */
    override suspend fun run(params: Params): Result<WamVodPreview?> =
        businessLogic.execute(GetPreviewInfoBusinessLogic.Params(params.externalId))
}
