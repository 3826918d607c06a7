/*
 * Fetches the program that starts at a given time on a channel, then marks whether notifications
 * are enabled for it. The repository result drives the flow: on success the program's id is
 * checked by the notification verifier, and on failure the repository's exception is returned
 * unchanged.
 */
package com.orange.es.interactor.usecase.epg

import com.orange.es.domain.repository.IChannelRepository
import com.orange.es.domain.service.notificactions.VerifyNotificationHasEnabledBusinessLogic
import com.orange.es.interactor.base.UseCase
import com.orange.es.top.Result
import com.orange.es.wasabi.model.WAMProgram2

class GetProgramByStartTimeUseCase(
    private val repository: IChannelRepository,
    private val verifyNotificationHasEnabled: VerifyNotificationHasEnabledBusinessLogic
) : UseCase<GetProgramByStartTimeUseCase.Params, WAMProgram2>() {

    data class Params(
        val channelId: String,
        val startTime: Long
    )

    override suspend fun run(params: Params) =
        when (val response = repository.getProgramByStartTime(params.channelId, params.startTime)) {
            is Result.Success -> {
                val idList = listOf(response.value.id)
                // The verifier returns the ids that have notifications enabled, and the flag is
                // true only if this program's id is among them; if the verifier call fails, the
                // program is returned as fetched with its flag untouched.
                val updatedProgram = when (val verifyResponse =
                    verifyNotificationHasEnabled.execute(
                        VerifyNotificationHasEnabledBusinessLogic.Params(
                            idList
                        )
                    )) {
                    is Result.Success -> {
                        response.value.copy(isNotificationEnabled = response.value.id in verifyResponse.value)
                    }
                    is Result.Failure -> {
                        response.value
                    }
                }
                Result.Success(updatedProgram)
            }
            is Result.Failure -> {
                Result.Failure(response.exception)
            }
        }
}
