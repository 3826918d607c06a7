/* The preview of a VOD content, marked when it is in the wishlist (left as fetched if that check fails). */
package com.orange.es.domain.service.vps

import com.orange.es.domain.model.vod.WamVodPreview
import com.orange.es.domain.repository.IVodRepository
import com.orange.es.domain.repository.IWishlistRepository
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result

class GetPreviewInfoBusinessLogic(
    private val vodRepository: IVodRepository,
    private val wishlistRepository: IWishlistRepository
) : DomainService<WamVodPreview, GetPreviewInfoBusinessLogic.Params> {

    data class Params(val externalId: String)

    override suspend fun execute(params: Params): Result<WamVodPreview> =
        when (val preview = vodRepository.getPreview(params.externalId)) {
            is Result.Success -> when (val wishList = wishlistRepository.getWishList()) {
                is Result.Success -> Result.Success(preview.value.copy(isInWishList = params.externalId in wishList.value))
                is Result.Failure -> preview
            }
            is Result.Failure -> preview
        }
}
