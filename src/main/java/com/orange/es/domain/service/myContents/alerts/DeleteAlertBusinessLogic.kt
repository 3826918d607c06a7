/* Removes the logged profile's alert on a program; true when one was removed. */
package com.orange.es.domain.service.myContents.alerts

import com.orange.es.domain.model.user.WamUserConfig
import com.orange.es.domain.repository.IProfileRepository
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result

/**
 * Reads the alerts from userConfig and writes them back through the shared saveProfileAlerts.
 */
class DeleteAlertBusinessLogic(
    private val userConfig: WamUserConfig,
    private val profileRepository: IProfileRepository
) : DomainService<Boolean, DeleteAlertBusinessLogic.Params> {

    /**
     * A null id matches no stored entry, so nothing is removed.
     */
    data class Params(val externalProgramId: String?)

    /**
     * With no logged profile, the read's Failure is returned as it is.
     */
    override suspend fun execute(params: Params): Result<Boolean> =
        when (val alerts = userConfig.profileAlerts()) {
            is Result.Success -> {
                // Every entry with the id is dropped, duplicates included. For example, [A, B, A]
                // with A gives [B].
                val kept = alerts.value.filter { it.programId != params.externalProgramId }
                // An equal size means no entry matched, so the answer is false and the backend is
                // not called. For example, [A, B] with C gives false.
                if (kept.size == alerts.value.size) Result.Success(false)
                else when (val saved = userConfig.saveProfileAlerts(profileRepository, kept)) {
                    is Result.Success -> Result.Success(true)
                    is Result.Failure -> saved
                }
            }
            is Result.Failure -> alerts
        }
}
