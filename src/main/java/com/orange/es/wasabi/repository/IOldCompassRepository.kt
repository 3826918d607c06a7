/* The backend session: login (optionally into a profile) and logout. */
package com.orange.es.wasabi.repository

import com.orange.es.top.Result

interface IOldCompassRepository {
    suspend fun login(profileId: String?, type: String?): Result<Unit>

    suspend fun logout(): Result<Unit>
}
