/* Adds an item to the wishlist or removes it when already there; answers whether it is in it now. */
package com.orange.es.interactor.usecase.myContents.wishlist

import com.orange.es.domain.service.myContents.wishlist.UpdateItemWishListBusinessLogic
import com.orange.es.interactor.base.UseCase
import com.orange.es.top.Result

class UpdateItemWishListUseCase(
    private val businessLogic: UpdateItemWishListBusinessLogic
) : UseCase<UpdateItemWishListUseCase.Params, Boolean>() {

    data class Params(val itemId: String)

    override suspend fun run(params: Params): Result<Boolean> =
        businessLogic.execute(UpdateItemWishListBusinessLogic.Params(params.itemId))
}
