/* Presentation pages over RTV. */
package com.orange.es.data.repository

import com.orange.es.data.datasource.remote.services.rtv.api.RtvEndPoint
import com.orange.es.domain.model.presentation.WamPage
import com.orange.es.domain.repository.IPresentationRepository
import com.orange.es.top.Result

class PresentationRepository(private val api: RtvEndPoint) : IPresentationRepository {
    /**
     * A page reply without an id keeps the requested id; name and attachments pass through as
     * received, possibly null.
     */
    override suspend fun getPage(id: String): Result<WamPage> =
        apiCall({ api.getPage(id) }) { WamPage(it.id ?: id, it.name, it.attachments) }
}
