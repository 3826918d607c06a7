/*
 * The logged profile's alerts, each completed with its program and channel; an alert whose
 * program cannot be loaded keeps its stored ids and start date only.
 */
package com.orange.es.domain.service.scene

import com.orange.es.domain.model.common.WamId
import com.orange.es.domain.model.common.WamImageUrl
import com.orange.es.domain.model.myContents.alerts.WamAlert
import com.orange.es.domain.model.myContents.alerts.WamProfileAlert
import com.orange.es.domain.model.user.WamUserConfig
import com.orange.es.domain.service.DomainService
import com.orange.es.domain.service.channel.GetProgramChannelBusinessLogic
import com.orange.es.domain.service.myContents.alerts.profileAlerts
import com.orange.es.top.Result
import com.orange.es.wasabi.toplevel.getPlatformImageUrl

/**
 * Reads alerts from userConfig and completes each one through getProgramChannel.
 */
class GetAlertsBusinessLogic(
    private val userConfig: WamUserConfig,
    private val getProgramChannel: GetProgramChannelBusinessLogic
) : DomainService<List<WamAlert>, Unit> {

    /**
     * Alerts are completed one after another, in stored order. One failed lookup never fails the
     * list; only a missing profile does.
     */
    override suspend fun execute(params: Unit): Result<List<WamAlert>> =
        when (val alerts = userConfig.profileAlerts()) {
            is Result.Success -> Result.Success(alerts.value.map { toWamAlert(it) })
            is Result.Failure -> alerts
        }

    /**
     * Builds a fallback alert first, then overlays the loaded details.
     */
    private suspend fun toWamAlert(alert: WamProfileAlert): WamAlert {
        // A missing start date becomes 0.
        val startDate = alert.startDate ?: 0L
        // Both program ids come from the stored programId. endDate equals startDate until the
        // program is loaded. For example, {p1, c1, null} with a failed lookup gives start 0, end 0
        // and empty names.
        val base = WamAlert(
            programId = WamId(alert.programId),
            externalProgramId = WamId(alert.programId),
            channelId = WamId(alert.channelId),
            startDate = startDate,
            endDate = startDate,
            programName = "",
            channelName = "",
            programImageUrl = WamImageUrl(null),
            channelLogoUrl = null,
            isEncrypted = false
        )
        // Only the program id is passed, so the channel comes from the program and the stored
        // channelId is not used for the lookup.
        return when (val result = getProgramChannel.execute(GetProgramChannelBusinessLogic.Params(alert.programId))) {
            is Result.Success -> {
                val (program, channel) = result.value
                // startDate stays the stored one. isEncrypted takes the channel's fingerprint
                // flag, and the image is resolved through getPlatformImageUrl.
                base.copy(
                    endDate = program.endDate,
                    programName = program.name,
                    channelName = channel.name,
                    programImageUrl = WamImageUrl(getPlatformImageUrl(program.imageUrl)),
                    channelLogoUrl = channel.logo,
                    isEncrypted = channel.isFingerPrint
                )
            }
            is Result.Failure -> base
        }
    }
}
