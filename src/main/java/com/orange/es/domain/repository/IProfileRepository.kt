/* The user's profiles: list, profile categories and updates of the logged profile. */
package com.orange.es.domain.repository

import com.orange.es.domain.model.profile.WamProfileCategory
import com.orange.es.domain.model.profile.WamProfileItem
import com.orange.es.top.Result

interface IProfileRepository {
    suspend fun getProfiles(): Result<List<WamProfileItem>>

    suspend fun getProfileTypes(url: String): Result<List<WamProfileCategory>>

    /** settings as "name:value" entries; null fields are left unchanged. */
    suspend fun updateProfile(
        settings: List<String>?,
        image: String? = null,
        name: String? = null,
        type: String? = null
    ): Result<Unit>
}
