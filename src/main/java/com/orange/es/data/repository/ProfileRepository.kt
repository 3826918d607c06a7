/*
 * The user's profiles over RTV: the profile list, the profile categories (through the profile
 * data source) and updates of the logged profile.
 */
package com.orange.es.data.repository

import com.orange.es.data.datasource.remote.services.rtv.api.RtvEndPoint
import com.orange.es.data.datasource.remote.services.rtv.model.profiles.ProfileCategoryDto
import com.orange.es.data.datasource.remote.services.rtv.model.profiles.ProfileDto
import com.orange.es.data.datasource.remote.services.rtv.model.profiles.ProfileUpdateDto
import com.orange.es.data.datasource.remote.services.rtv.source.profiles.IProfileRtvDataSource
import com.orange.es.domain.model.common.WamId
import com.orange.es.domain.model.common.WamImageUrl
import com.orange.es.domain.model.common.WamParentalLevel
import com.orange.es.domain.model.profile.WamProfileCategory
import com.orange.es.domain.model.profile.WamProfileItem
import com.orange.es.domain.repository.IProfileRepository
import com.orange.es.top.Result
import com.orange.es.wasabi.ProfileType

/**
 * Profiles and updates go straight to the endpoint through apiCall and apiDone; categories come
 * through the data source, whose Result is unwrapped here.
 */
class ProfileRepository(
    private val dataSource: IProfileRtvDataSource,
    private val api: RtvEndPoint
) : IProfileRepository {

    /**
     * A null profile list maps to an empty list, so a Success may hold no profiles.
     */
    override suspend fun getProfiles(): Result<List<WamProfileItem>> =
        apiCall({ api.getProfiles() }) { dto -> dto.profiles.orEmpty().map { it.toWamProfileItem() } }

    /**
     * mapNotNull drops unknown types: three categories, one of an unrecognized type, give a
     * Success with two; a data source Failure passes through.
     */
    override suspend fun getProfileTypes(url: String): Result<List<WamProfileCategory>> =
        when (val result = dataSource.getProfileTypes(url)) {
            is Result.Success -> Result.Success(result.value.categories.orEmpty().mapNotNull { it.toWamProfileCategory() })
            is Result.Failure -> result
        }

    /**
     * The arguments go into the body unchanged; only the HTTP status decides the Result.
     */
    override suspend fun updateProfile(settings: List<String>?, image: String?, name: String?, type: String?): Result<Unit> =
        apiDone { api.updateProfile(ProfileUpdateDto(settings, image, name, type)) }
}

/**
 * Id and name fall back to empty strings, the type is whatever ProfileType.fromValue returns, and
 * the image is wrapped unchanged.
 */
private fun ProfileDto.toWamProfileItem() = WamProfileItem(
    id = WamId(id.orEmpty()),
    name = name.orEmpty(),
    type = ProfileType.fromValue(type),
    image = WamImageUrl(image)
)

/** Categories of an unknown type are left out. */
private fun ProfileCategoryDto.toWamProfileCategory() = ProfileType.fromValue(type)?.let {
    // Missing properties default to level 0, both filters off and empty genre lists.
    WamProfileCategory(
        type = it,
        properties = WamProfileCategory.Properties(
            maxPrLevel = WamParentalLevel(maxPrLevel ?: 0),
            filterNotRatedContent = filterNotRatedContent ?: false,
            vodGenres = vodGenres.orEmpty(),
            channelGenres = channelGenres.orEmpty(),
            filterVideoclub = filterVideoclub ?: false
        )
    )
}
