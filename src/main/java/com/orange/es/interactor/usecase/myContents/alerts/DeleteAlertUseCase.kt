/*
 * Deletes the alert for one program by passing the external program id, even when it is null, to
 * the delete business logic and returning its Boolean result as is.
 */
package com.orange.es.interactor.usecase.myContents.alerts

import com.orange.es.domain.service.myContents.alerts.DeleteAlertBusinessLogic
import com.orange.es.interactor.base.UseCase
import com.orange.es.top.Result

class DeleteAlertUseCase(private val businessLogic: DeleteAlertBusinessLogic): UseCase<DeleteAlertUseCase.Params, Boolean>() {

    data class Params(val externalProgramId: String?)

    override suspend fun run(params: DeleteAlertUseCase.Params): Result<Boolean> {
        return businessLogic.execute(DeleteAlertBusinessLogic.Params(externalProgramId = params.externalProgramId))
    }
}
