/* Stores a client data (NRS) entry for the user. */
package com.orange.es.domain.service.user

import com.orange.es.domain.model.common.WamDefaultResponse
import com.orange.es.domain.repository.IUserRepository
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result

/**
 * Forwards a client data entry to the user repository and returns the repository's Result as it
 * is, with no checks or mapping in between.
 */
class SetClientDataBusinessLogic(
    private val userRepository: IUserRepository
) : DomainService<WamDefaultResponse, SetClientDataBusinessLogic.Params> {

    /**
     * value and isLockExitKidsProfile may be null and reach setClientData as given.
     */
    data class Params(val key: String, val value: Long?, val isLockExitKidsProfile: Boolean?)

    override suspend fun execute(params: Params): Result<WamDefaultResponse> =
        userRepository.setClientData(params.key, params.value, params.isLockExitKidsProfile)
}
