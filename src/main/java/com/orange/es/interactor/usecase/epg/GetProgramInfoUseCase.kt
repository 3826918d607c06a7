/*
 * Loads a program's details and sets whether notifications are enabled for it. The run method
 * forwards every parameter to the program info business logic. Only on success is the program
 * passed through the notification check, and a failure keeps its exception.
 */
package com.orange.es.interactor.usecase.epg

import com.orange.es.domain.service.notificactions.VerifyNotificationHasEnabledBusinessLogic
import com.orange.es.domain.service.recordings.GetProgramInfoBusinessLogic
import com.orange.es.interactor.base.UseCase
import com.orange.es.top.Result
import com.orange.es.wasabi.model.WAMProgram2

class GetProgramInfoUseCase(
    private val getProgramInfo: GetProgramInfoBusinessLogic,
    private val verifyNotificationHasEnabledBusinessLogic: VerifyNotificationHasEnabledBusinessLogic
) : UseCase<GetProgramInfoUseCase.Params, WAMProgram2>() {

    /**
     * These defaults are passed on unchanged: refreshEpg and filteredDeleted are true, channelId
     * is null and fromLocal is false.
     */
    data class Params(
        val programId: String,
        val refreshEpg: Boolean = true,
        val filteredDeleted: Boolean = true,
        val channelId: String? = null,
        val fromLocal: Boolean = false
    )

    /**
     * Sends a one-item id list to the verifier, and the flag is true only when that id comes back
     * in its result. A verifier failure returns the program as fetched, so this step never turns a
     * loaded program into a failure.
     */
    private suspend fun verifyProgramHasNotificationEnabled(program: WAMProgram2): WAMProgram2 {
        val idList = listOf(program.id)
        return when (val verifyResponse =
            verifyNotificationHasEnabledBusinessLogic.execute(
                VerifyNotificationHasEnabledBusinessLogic.Params(
                    idList
                )
            )) {
            is Result.Success -> {
                program.copy(isNotificationEnabled = program.id in verifyResponse.value)
            }
            is Result.Failure -> {
                program
            }
        }
    }


    override suspend fun run(params: Params): Result<WAMProgram2> {
        return when (val response =
            getProgramInfo.execute(
                GetProgramInfoBusinessLogic.Params(
                    params.programId, params.refreshEpg,
                    params.filteredDeleted, params.channelId, params.fromLocal
                )
            )) {
            is Result.Success -> Result.Success(verifyProgramHasNotificationEnabled(response.value))
            is Result.Failure -> {
                Result.Failure(response.exception)
            }
        }
    }
}
