/* Runs a backend call and, when the session is not authenticated (HTTP 401), logs in again into the logged profile and retries once. */
package com.orange.es.domain.utils

import com.orange.es.domain.model.user.WamUserConfig
import com.orange.es.domain.service.profile.LoginCompassBusinessLogic
import com.orange.es.top.Result
import retrofit2.HttpException

class LoginHelper(
    private val loginCompassBusinessLogic: LoginCompassBusinessLogic,
    private val userConfig: WamUserConfig
) {
    suspend fun <T> reactive(block: suspend () -> Result<T>): Result<T> {
        val result = block()
        if (result !is Result.Failure || (result.exception as? HttpException)?.code() != 401) return result
        val profile = userConfig.profile
        return when (loginCompassBusinessLogic.execute(LoginCompassBusinessLogic.Params(profile?.id?.value, profile?.type))) {
            is Result.Success -> block()
            is Result.Failure -> result
        }
    }
}
