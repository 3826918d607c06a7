/* Lists the user's profiles as profile selection items. */
package com.orange.es.domain.service.profile

import com.orange.es.domain.model.profile.IWamProfileItem
import com.orange.es.domain.repository.IProfileRepository
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result

/**
 * Takes no parameters.
 */
class GetProfileListBusinessLogic(
    private val profileRepository: IProfileRepository
) : DomainService<List<IWamProfileItem>, Unit> {

    /**
     * The profiles come back unchanged, each one a selection entry.
     */
    override suspend fun execute(params: Unit): Result<List<IWamProfileItem>> = profileRepository.getProfiles()
}
