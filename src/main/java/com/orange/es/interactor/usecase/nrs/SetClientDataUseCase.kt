/*
 * Turns the result of SetClientDataBusinessLogic into a Boolean: the key and optional fields go
 * through unchanged, and a successful reply is reduced to whether its status reads as success.
 */
package com.orange.es.interactor.usecase.nrs

import com.orange.es.domain.service.user.SetClientDataBusinessLogic
import com.orange.es.interactor.base.UseCase
import com.orange.es.top.Result

class SetClientDataUseCase constructor(private val setClientDataBusinessLogic: SetClientDataBusinessLogic) : UseCase<SetClientDataUseCase.Params, Boolean>() {

    data class Params(val key: String,
                      val value: Long? = null,
                      val isLockExitKidsProfile: Boolean? = null)

    override suspend fun run(params: Params): Result<Boolean> {
        /**
         * Gives Success(true) only when the status equals "Success", ignoring case. Any other
         * status still gives Success(false), and a failure keeps its exception.
         */
        return when(val result = setClientDataBusinessLogic.execute(SetClientDataBusinessLogic.Params(params.key, params.value, params.isLockExitKidsProfile))) {
            is Result.Success -> Result.Success(result.value.result.status.equals("Success", ignoreCase = true))
            is Result.Failure -> Result.Failure(result.exception)
        }
    }
}
