/* The user's wishlist. */
package com.orange.es.domain.repository

import com.orange.es.top.Result

interface IWishlistRepository {
    /**
     * The ids of the items in the wishlist.
     */
    suspend fun getWishList(): Result<List<String>>

    /**
     * Adds one item by id.
     */
    suspend fun addItem(itemId: String): Result<Unit>

    suspend fun removeItem(itemId: String): Result<Unit>
}
