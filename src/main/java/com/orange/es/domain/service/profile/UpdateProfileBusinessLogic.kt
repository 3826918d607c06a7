/*
 * Updates a profile in two ordered steps: a login for the given profile id and type, then the
 * repository update with the new settings, image, name and type. A login failure stops before any
 * update, and either failure passes its exception on.
 */
package com.orange.es.domain.service.profile

import com.orange.es.domain.model.profile.WamSetupScreen
import com.orange.es.domain.repository.IProfileRepository
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result
import com.orange.es.wasabi.ProfileType

class UpdateProfileBusinessLogic(
    private val profileRepository: IProfileRepository,
    private val loginCompassBusinessLogic: LoginCompassBusinessLogic
): DomainService<WamSetupScreen, UpdateProfileBusinessLogic.Params> {

    override suspend fun execute(params: Params): Result<WamSetupScreen> {

        // The login is flagged as logging rather than logged, and its success value is not used.
        when (val loginCompassResult = loginCompassBusinessLogic.execute(
            LoginCompassBusinessLogic.Params(
                profileId = params.profileId,
                markAsLogged = false,
                markAsLogging = true,
                type = params.type
            ))) {

            is Result.Success -> {}
            is Result.Failure -> return Result.Failure(loginCompassResult.exception)
        }

        // The nullable type is passed on as its value, or as null when no type is given.
        return when (val result = profileRepository.updateProfile(params.settings, params.image, params.name, params.type?.value)) {
            is Result.Success -> {
                // A successful update leads to profile selection with requestSession set to false.
                Result.Success(WamSetupScreen.ProfileSelection(requestSession = false))
            }
            is Result.Failure -> {
                Result.Failure(result.exception)
            }
        }
    }

    /**
     * Only profileId is required; every other field may be null.
     */
    data class Params(
        val settings: List<String>?,
        val image: String?,
        val type: ProfileType?,
        val name: String?,
        val profileId: String
    )
}
