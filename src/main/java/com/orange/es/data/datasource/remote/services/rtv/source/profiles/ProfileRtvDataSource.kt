/*
 * Implements IProfileRtvDataSource over the RtvEndPoint, passing each argument to the endpoint
 * unchanged, requiring a non-null response body and wrapping it in Result.Success. Any exception,
 * including the NullPointerException from a null body, is printed and returned as Result.Failure,
 * so callers never see an exception thrown from here.
 */
package com.orange.es.data.datasource.remote.services.rtv.source.profiles

import com.orange.es.data.datasource.remote.services.rtv.api.RtvEndPoint
import com.orange.es.data.datasource.remote.services.rtv.model.profiles.ProfileCategoriesDto
import com.orange.es.data.datasource.remote.services.rtv.model.profiles.ProfileImagesDto
import com.orange.es.top.Result

class ProfileRtvDataSource(private val rtvApi: RtvEndPoint) : IProfileRtvDataSource {

    override suspend fun getProfileImage(profileImageRep: String?): Result<ProfileImagesDto> {
        return try {
            val response = rtvApi.getProfileImages(profileImageRep).body()!!
            response.let { Result.Success(it) }
        } catch (exception: Exception) {
            exception.printStackTrace()
            Result.Failure(exception)
        }
    }

    override suspend fun getProfileTypes(url: String?): Result<ProfileCategoriesDto> {
        return try {
            val response = rtvApi.getProfileTypes(url).body()!!
            response.let { Result.Success(it) }
        } catch (exception: Exception) {
            exception.printStackTrace()
            Result.Failure(exception)
        }
    }
}
