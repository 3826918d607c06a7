/*
 * Registers a program notification by forwarding the program id, channel id and start date to the
 * alert insert business logic, and returns nothing to the caller.
 */
package com.orange.es.interactor.usecase.myContents.alerts

import com.orange.es.domain.service.myContents.alerts.InsertAlertBusinessLogic
import com.orange.es.interactor.base.NoResponseUseCase

class InsertNotifyProgramUseCase(private val businessLogic: InsertAlertBusinessLogic): NoResponseUseCase<InsertNotifyProgramUseCase.Params>() {

    data class Params(
        val programId: String,
        val startDate: Long,
        val channelId: String)

    override suspend fun run(params: InsertNotifyProgramUseCase.Params): Unit {
        /**
         * The insert's Result is never inspected, so run finishes with Unit whether the insert
         * succeeded or failed.
         */
        businessLogic.execute(InsertAlertBusinessLogic.Params(
            programId = params.programId,
            channelId = params.channelId,
            startDate = params.startDate))
        return Unit
    }
}
