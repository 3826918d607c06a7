/* Of the given program ids, those the logged profile has an alert on. */
package com.orange.es.domain.service.notificactions

import com.orange.es.domain.model.user.WamUserConfig
import com.orange.es.domain.service.DomainService
import com.orange.es.domain.service.myContents.alerts.profileAlerts
import com.orange.es.top.Result

/**
 * Reads only the locally held profile settings and makes no backend call.
 */
class VerifyNotificationHasEnabledBusinessLogic(
    private val userConfig: WamUserConfig
) : DomainService<List<String>, VerifyNotificationHasEnabledBusinessLogic.Params> {

    data class Params(val programIds: List<String>)

    /**
     * Without a logged profile, the read's Failure is returned.
     */
    override suspend fun execute(params: Params): Result<List<String>> =
        when (val alerts = userConfig.profileAlerts()) {
            is Result.Success -> {
                // A set, so each lookup below doesn't scan the list.
                val alerted = alerts.value.map { it.programId }.toSet()
                // Input order and duplicates are kept. For example, ["x","y","x"] with an alert on
                // x gives ["x","x"].
                Result.Success(params.programIds.filter { it in alerted })
            }
            is Result.Failure -> alerts
        }
}
