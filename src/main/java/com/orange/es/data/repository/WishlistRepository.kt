/* The wishlist over RTV. */
package com.orange.es.data.repository

import com.orange.es.data.datasource.remote.services.rtv.api.RtvEndPoint
import com.orange.es.domain.repository.IWishlistRepository
import com.orange.es.top.Result

class WishlistRepository(private val api: RtvEndPoint) : IWishlistRepository {
    /**
     * The string list is returned as received; a null body is a Failure, not an empty list.
     */
    override suspend fun getWishList(): Result<List<String>> = apiCall({ api.getWishList() }) { it }

    /**
     * Add and remove succeed on any 2xx status; the body is not read.
     */
    override suspend fun addItem(itemId: String): Result<Unit> = apiDone { api.addWishListItem(itemId) }

    override suspend fun removeItem(itemId: String): Result<Unit> = apiDone { api.removeWishListItem(itemId) }
}
