/*
 * Declares the suspending contract for loading profile image data and profile category data, each
 * wrapped in a Result so callers branch on success or failure.
 */
package com.orange.es.data.datasource.remote.services.rtv.source.profiles

import com.orange.es.data.datasource.remote.services.rtv.model.profiles.ProfileCategoriesDto
import com.orange.es.data.datasource.remote.services.rtv.model.profiles.ProfileImagesDto
import com.orange.es.top.Result

interface IProfileRtvDataSource {
    suspend fun getProfileImage(profileImageRep: String?): Result<ProfileImagesDto>
    suspend fun getProfileTypes(url: String?): Result<ProfileCategoriesDto>
}
