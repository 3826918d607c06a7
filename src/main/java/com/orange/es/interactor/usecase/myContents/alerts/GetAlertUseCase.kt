/*
 * Loads all alerts from the shared alerts business logic and converts each one to a program alert,
 * keeping list order and size.
 */
package com.orange.es.interactor.usecase.myContents.alerts

import com.orange.es.domain.model.myContents.alerts.WamProgramAlert
import com.orange.es.domain.model.myContents.alerts.toWamProgramAlert
import com.orange.es.domain.service.scene.GetAlertsBusinessLogic
import com.orange.es.interactor.base.UseCase
import com.orange.es.top.Result

class GetAlertUseCase(private val getAlertsBusinessLogic: GetAlertsBusinessLogic) : UseCase<Unit, List<WamProgramAlert>>() {

    override suspend fun run(params: Unit): Result<List<WamProgramAlert>> {
        // A failure is rebuilt with the same exception because the value type changes after
        // mapping; an empty list maps to an empty list.
        return when (val result = getAlertsBusinessLogic.execute(Unit)) {
            is Result.Success -> Result.Success(result.value.map { it.toWamProgramAlert() })
            is Result.Failure -> Result.Failure(result.exception)
        }
    }
}
