/*
 * Re-establishes the session and then fetches profiles: execute calls performLogoutAndLogin, and
 * only after a successful relogin does it ask getProfileList for the items. A failed login fails
 * the whole call, while a failed list fetch still yields success.
 */
package com.orange.es.domain.service.profile

import com.orange.es.domain.model.profile.IWamProfileItem
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result
import com.orange.es.wasabi.repository.IOldCompassRepository

/**
 * Logs out and back in, then loads the profile list.
 */
class SetProfileSelectionScreenBusinessLogic(
    private val getProfileList: GetProfileListBusinessLogic,
    private val compassRepository: IOldCompassRepository,
    private val loginCompass: LoginCompassBusinessLogic
) : DomainService<List<IWamProfileItem>, Unit> {

    /**
     * A failed fetch becomes an empty list, so execute can succeed while carrying zero profiles.
     */
    private suspend fun getProfileList(): List<IWamProfileItem> {
        return when (val getProfileListResult = getProfileList.execute(Unit)) {
            is Result.Success -> getProfileListResult.value
            is Result.Failure -> emptyList()
        }
    }

    /**
     * Logs out (ignoring any error) and logs in again with default parameters.
     * @return [Result.Success] when the login succeeds, otherwise [Result.Failure]
     */
    private suspend fun performLogoutAndLogin(): Result<Unit> {

        // disconnect
        try {
            // Any logout exception is swallowed, so the login below is always attempted, even when
            // logout fails.
            compassRepository.logout()
        } catch (e: Exception) {}

        // reconnect
        return when (loginCompass.execute(LoginCompassBusinessLogic.Params(null, null))) {
            is Result.Success -> {
                // The login response is reduced to Unit, so callers learn only that the relogin
                // worked.
                Result.Success(Unit)
            }

            is Result.Failure -> {
                Result.Failure()
            }
        }
    }

    /**
     * A relogin failure returns Failure here without ever requesting the profile list.
     */
    override suspend fun execute(params: Unit): Result<List<IWamProfileItem>> = when (performLogoutAndLogin()) {
        is Result.Success -> Result.Success(getProfileList())
        is Result.Failure -> Result.Failure()
    }
}
