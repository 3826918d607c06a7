/* The preview of a VOD content. */
package com.orange.es.domain.service.vps

import com.orange.es.domain.model.vod.WamVodPreview
import com.orange.es.domain.repository.IVodRepository
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result

/**
 * Fetches a VOD preview by external id from the VOD repository and passes the repository's Result
 * straight through.
 */
class GetPreviewInfoBusinessLogic(
    private val vodRepository: IVodRepository
) : DomainService<WamVodPreview, GetPreviewInfoBusinessLogic.Params> {

    /**
     * The id is not checked here, so an empty id is passed on unchanged.
     */
    data class Params(val externalId: String)

    override suspend fun execute(params: Params): Result<WamVodPreview> = vodRepository.getPreview(params.externalId)
}
