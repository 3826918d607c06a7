/*
 * Opens a backend session, into the given profile when one is given. On success the profile is
 * recorded in Persistence as the logged one (markAsLogged) and/or the one being logged (markAsLogging).
 */
package com.orange.es.domain.service.profile

import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result
import com.orange.es.wasabi.ProfileType
import com.orange.es.wasabi.persistence.Persistence
import com.orange.es.wasabi.repository.IOldCompassRepository

class LoginCompassBusinessLogic(
    private val compassRepository: IOldCompassRepository
) : DomainService<Unit, LoginCompassBusinessLogic.Params> {

    data class Params(
        val profileId: String?,
        val type: ProfileType?,
        val markAsLogged: Boolean = true,
        val markAsLogging: Boolean = false
    )

    override suspend fun execute(params: Params): Result<Unit> =
        when (val result = compassRepository.login(params.profileId, params.type?.value)) {
            is Result.Success -> {
                params.profileId?.let { id ->
                    if (params.markAsLogged) Persistence.putString("profile", "loggedProfileId", id)
                    if (params.markAsLogging) Persistence.putString("profile", "loggingProfileId", id)
                }
                result
            }
            is Result.Failure -> result
        }
}
