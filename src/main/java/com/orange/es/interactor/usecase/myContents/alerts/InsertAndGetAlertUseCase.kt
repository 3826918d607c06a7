/*
 * Schedules an alert for one program and returns the alert record it built. It first looks up the
 * program and its channel, then builds a WamAlert from them in memory. Only the program id,
 * channel id and start date are then handed to the insert business logic. The alert returned is
 * the one built here, not one read back after insertion, and a failure in either step ends the
 * flow with that step's exception.
 */
package com.orange.es.interactor.usecase.myContents.alerts

import com.orange.es.domain.model.common.WamId
import com.orange.es.domain.model.common.WamImageUrl
import com.orange.es.domain.model.myContents.alerts.WamAlert
import com.orange.es.domain.service.channel.GetProgramChannelBusinessLogic
import com.orange.es.domain.service.myContents.alerts.InsertAlertBusinessLogic
import com.orange.es.interactor.base.UseCase
import com.orange.es.top.Result
import com.orange.es.wasabi.toplevel.getPlatformImageUrl

class InsertAndGetAlertUseCase(private val insertAlertBusinessLogic: InsertAlertBusinessLogic, private val getProgramChannelBusinessLogic: GetProgramChannelBusinessLogic) : UseCase<InsertAndGetAlertUseCase.Params, WamAlert>() {

    data class Params(val programId: String)

    override suspend fun run(params: InsertAndGetAlertUseCase.Params): Result<WamAlert> {
        return when (val programResponse = getProgramChannelBusinessLogic.execute(GetProgramChannelBusinessLogic.Params(programId = params.programId))) {
            is Result.Success -> {
                // The lookup yields a pair whose channel side may be null, and every channel field
                // below falls back to a default when it is.
                val program = programResponse.value.first
                val channel = programResponse.value.second

                val programId = WamId(program.id)
                // The channel id is the tdtId as text, or "0" when the channel or its tdtId is
                // null; for example, a tdtId of 45 gives "45".
                val channelId = WamId((channel?.tdtId ?: 0L).toString())
                val startDate = program.startDate
                val endDate = program.endDate
                val programTitle = program.name
                // The raw image path goes through getPlatformImageUrl before it is wrapped.
                val programImageUrl = WamImageUrl(getPlatformImageUrl(program.imageUrl))
                val programExternalId = WamId(program.id)
                val channelLogoUrl = channel?.logo
                val channelName = channel?.name ?: ""
                val isChannelEncrypted = channel?.isFingerPrint ?: false

                val wamAlert = WamAlert(
                    programId = programId,
                    externalProgramId = programExternalId,
                    channelId = channelId,
                    startDate = startDate,
                    endDate = endDate,
                    programName = programTitle,
                    channelName = channelName,
                    programImageUrl = programImageUrl,
                    channelLogoUrl = channelLogoUrl,
                    isEncrypted = isChannelEncrypted
                )

                val result = insertAlertBusinessLogic.execute(InsertAlertBusinessLogic.Params(
                    wamAlert.programId.value,
                    wamAlert.channelId.value,
                    wamAlert.startDate))
                // On success the caller gets the alert prepared above, and the insert's own
                // success value is dropped.
                when (result) {
                    is Result.Success -> Result.Success(wamAlert)
                    is Result.Failure -> Result.Failure(result.exception)
                }
            }
            is Result.Failure -> Result.Failure(programResponse.exception)
        }
    }
}
