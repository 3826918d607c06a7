/* User client data (NRS entries over MS-TCS). */
package com.orange.es.domain.repository

import com.orange.es.domain.model.common.WamDefaultResponse
import com.orange.es.top.Result

interface IUserRepository {
    suspend fun setClientData(key: String, value: Long?, isLockExitKidsProfile: Boolean?): Result<WamDefaultResponse>
}
