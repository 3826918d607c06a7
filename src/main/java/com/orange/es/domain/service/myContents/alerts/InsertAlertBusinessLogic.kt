/* Adds an alert for a program to the logged profile (replacing one set on the same program). */
package com.orange.es.domain.service.myContents.alerts

import com.orange.es.domain.model.myContents.alerts.WamProfileAlert
import com.orange.es.domain.model.user.WamUserConfig
import com.orange.es.domain.repository.IProfileRepository
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result

/**
 * Rewrites the whole alert list each time, through saveProfileAlerts.
 */
class InsertAlertBusinessLogic(
    private val userConfig: WamUserConfig,
    private val profileRepository: IProfileRepository
) : DomainService<Unit, InsertAlertBusinessLogic.Params> {

    /**
     * startDate is stored as given and read back later by GetAlertsBusinessLogic.
     */
    data class Params(val programId: String, val channelId: String, val startDate: Long)

    /**
     * Any old entry for the program is dropped and the new one is appended last. For example,
     * [A(10), B] plus A(20) gives [B, A(20)].
     */
    override suspend fun execute(params: Params): Result<Unit> =
        when (val alerts = userConfig.profileAlerts()) {
            is Result.Success -> userConfig.saveProfileAlerts(
                profileRepository,
                alerts.value.filter { it.programId != params.programId } +
                    WamProfileAlert(params.programId, params.channelId, params.startDate)
            )
            is Result.Failure -> alerts
        }
}
