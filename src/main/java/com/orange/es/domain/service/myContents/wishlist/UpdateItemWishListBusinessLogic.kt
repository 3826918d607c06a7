/* Toggles an item in the user's wishlist; answers whether it is in the wishlist afterwards. */
package com.orange.es.domain.service.myContents.wishlist

import com.orange.es.domain.repository.IWishlistRepository
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result

/**
 * Toggles with two backend calls: it reads the list, then adds or removes.
 */
class UpdateItemWishListBusinessLogic(
    private val wishlistRepository: IWishlistRepository
) : DomainService<Boolean, UpdateItemWishListBusinessLogic.Params> {

    /**
     * The item id, compared as a whole against the stored ids.
     */
    data class Params(val itemId: String)

    /**
     * If the read fails, nothing is changed and its Failure is returned.
     */
    override suspend fun execute(params: Params): Result<Boolean> =
        when (val wishList = wishlistRepository.getWishList()) {
            is Result.Success -> {
                // Decides which call follows.
                val inList = params.itemId in wishList.value
                // For example, with ["a","b"], "a" is removed and "c" is added.
                val result = if (inList) wishlistRepository.removeItem(params.itemId)
                else wishlistRepository.addItem(params.itemId)
                // The answer is the new membership, so removing "a" answers false and adding "c"
                // answers true.
                when (result) {
                    is Result.Success -> Result.Success(!inList)
                    is Result.Failure -> result
                }
            }
            is Result.Failure -> wishList
        }
}
