/*
 * Returns the alert list exactly as the alerts business logic produces it, so success and failure
 * pass through with no mapping.
 */
package com.orange.es.interactor.usecase.myContents.alerts

import com.orange.es.domain.model.myContents.alerts.WamAlert
import com.orange.es.domain.service.scene.GetAlertsBusinessLogic
import com.orange.es.interactor.base.UseCaseNoParams

class GetAlertsUseCase(private val businessLogic: GetAlertsBusinessLogic) : UseCaseNoParams<List<WamAlert>>() {

    override suspend fun run() =  businessLogic.execute(Unit)
}
