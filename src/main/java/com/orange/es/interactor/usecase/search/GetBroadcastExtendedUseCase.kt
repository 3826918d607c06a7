/*
 * Builds an extended broadcast view for one program: it first fetches the program's channel data,
 * and only if that succeeds adds the matching recording ticket and whether an alert exists for the
 * program. The recording and alert lookups never fail the whole call. Their failures fall back to
 * null and false, so only a channel-lookup failure reaches the caller. The calls run one after
 * another: channel, then recording, then alerts.
 */
package com.orange.es.interactor.usecase.search

import com.orange.es.domain.mapper.search.toWamBroadcastExtended
import com.orange.es.domain.model.myContents.recordings.WamRecordingTicket
import com.orange.es.domain.model.search.WamBroadcastExtended
import com.orange.es.domain.service.channel.GetProgramChannelBusinessLogic
import com.orange.es.domain.service.recordings.GetRecordingByProgramIdBusinessLogic
import com.orange.es.domain.service.scene.GetAlertsBusinessLogic
import com.orange.es.interactor.base.UseCase
import com.orange.es.top.Result

class GetBroadcastExtendedUseCase(
    private val getProgramChannel: GetProgramChannelBusinessLogic,
    private val getRecording: GetRecordingByProgramIdBusinessLogic,
    private val getAlerts: GetAlertsBusinessLogic
) : UseCase<GetBroadcastExtendedUseCase.Params, WamBroadcastExtended>() {

    /**
     * Returns the first ticket whose external program id equals programId. It returns null both
     * when no ticket matches and when the lookup fails, so callers cannot tell these two cases
     * apart.
     */
    private suspend fun getRecordingInfo(programId: String): WamRecordingTicket? {
        return when (val result =
            getRecording.execute(GetRecordingByProgramIdBusinessLogic.Params(programId))) {
            is Result.Success -> {
                result.value.find {
                    it.externalProgramId.value == programId
                }
            }
            is Result.Failure -> null
        }
    }

    private suspend fun checkNotification(programId: String): Boolean {
        // Fetches every alert with no filter and checks the whole list locally for this program
        // id. A failed fetch counts as no active notification.
        return when (val result = getAlerts.execute(Unit)) {
            is Result.Success -> result.value.any { it.programId.value == programId }
            is Result.Failure -> false
        }
    }

    override suspend fun run(params: Params): Result<WamBroadcastExtended> =
        when (val result = getProgramChannel.execute(
            GetProgramChannelBusinessLogic.Params(
                programId = params.programId,
                channelId = params.channelId
            )
        )) {
            is Result.Success -> {
                // Reached only after a successful channel lookup. A missing recording leaves both
                // recordingId and flags null in the result.
                val recording = getRecordingInfo(params.programId)

                Result.Success(
                    result.value.toWamBroadcastExtended(
                        recordingId = recording?.id?.toString(),
                        flags = recording?.flags,
                        notificationActive = checkNotification(params.programId)
                    )
                )
            }
            is Result.Failure -> Result.Failure(result.exception)
        }

    /**
     * programId drives all three lookups, while channelId is used only for the channel lookup.
     */
    data class Params(val programId: String, val channelId: String)
}
