/* VOD previews over RTV. */
package com.orange.es.data.repository

import com.orange.es.data.datasource.remote.services.rtv.api.RtvEndPoint
import com.orange.es.domain.model.vod.WamVodPreview
import com.orange.es.domain.repository.IVodRepository
import com.orange.es.top.Result

class VodRepository(private val api: RtvEndPoint) : IVodRepository {
    /**
     * A reply without externalId keeps the requested one, and a missing title becomes empty;
     * failures follow apiCall.
     */
    override suspend fun getPreview(externalId: String): Result<WamVodPreview> =
        apiCall({ api.getVodPreview(externalId) }) { WamVodPreview(it.externalId ?: externalId, it.title.orEmpty()) }
}
