/* Client data (NRS) over MS-TCS. */
package com.orange.es.data.repository

import com.orange.es.data.datasource.remote.services.mstcs.api.MsTcsEndpoint
import com.orange.es.data.datasource.remote.services.mstcs.model.ClientDataRequestDto
import com.orange.es.domain.model.common.WamDefaultResponse
import com.orange.es.domain.repository.IUserRepository
import com.orange.es.top.Result

class UserRepository(private val api: MsTcsEndpoint) : IUserRepository {
    /**
     * The request is built from the arguments as given; apiCall turns a non-2xx reply, an empty
     * body or an exception into Failure.
     */
    override suspend fun setClientData(key: String, value: Long?, isLockExitKidsProfile: Boolean?): Result<WamDefaultResponse> =
        apiCall({ api.setClientData(ClientDataRequestDto(key, value, isLockExitKidsProfile)) }) {
            // A missing status becomes an empty string; the message stays nullable.
            WamDefaultResponse(WamDefaultResponse.WamResult(it.status.orEmpty(), it.message))
        }
}
