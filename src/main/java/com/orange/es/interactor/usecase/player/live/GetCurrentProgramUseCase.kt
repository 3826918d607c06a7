/*
 * Fetches a channel's current program from the repository at the device's current time, then sets
 * its notification flag from the notification check. The check is best-effort: when it fails, the
 * program is returned exactly as the repository gave it. Only a repository failure fails the whole
 * call.
 */
package com.orange.es.interactor.usecase.player.live

import com.orange.es.domain.repository.IChannelRepository
import com.orange.es.domain.service.notificactions.VerifyNotificationHasEnabledBusinessLogic
import com.orange.es.interactor.base.UseCase
import com.orange.es.top.Result.Failure
import com.orange.es.top.Result.Success
import com.orange.es.top.getCurrentDateInMillis
import com.orange.es.wasabi.model.WAMProgram2

class GetCurrentProgramUseCase(
        private val repository: IChannelRepository,
        private val verifyNotificationHasEnabled: VerifyNotificationHasEnabledBusinessLogic
) :

        UseCase<GetCurrentProgramUseCase.Params, WAMProgram2>() {

    data class Params(val channelId: String)

    override suspend fun run(params: Params) =
            when (val currentProgramResult = repository.getCurrentProgramForChannelNow(params.channelId, getCurrentDateInMillis())) {
                is Success -> {
                    var currentProgram = currentProgramResult.value
                    // Only this one program id is sent, so the returned collection only needs
                    // testing for that id.
                    when (val verifyResult = verifyNotificationHasEnabled.execute(VerifyNotificationHasEnabledBusinessLogic.Params(listOf(currentProgram.id)))) {
                        is Success -> {
                            // copy keeps every other field, and the flag is true only when the id
                            // is in the returned collection.
                            currentProgram = currentProgram.copy(isNotificationEnabled = verifyResult.value.contains(currentProgram.id))
                        }
                        is Failure -> {}
                    }
                    Success(currentProgram)
                }
                is Failure -> Failure(currentProgramResult.exception)
            }
}
