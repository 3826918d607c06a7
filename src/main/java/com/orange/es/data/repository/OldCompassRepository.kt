/* The RTV session: it lives in the shared OkHttp cookie jar; login sets it, logout drops it. */
package com.orange.es.data.repository

import com.orange.es.data.datasource.remote.services.rtv.api.RtvEndPoint
import com.orange.es.data.datasource.remote.services.rtv.model.LoginRequestDto
import com.orange.es.top.Result
import com.orange.es.wasabi.repository.IOldCompassRepository

class OldCompassRepository(private val api: RtvEndPoint) : IOldCompassRepository {
    override suspend fun login(profileId: String?, type: String?): Result<Unit> =
        apiDone { api.login(LoginRequestDto(profileId, type)) }

    override suspend fun logout(): Result<Unit> = apiDone { api.logout() }
}
