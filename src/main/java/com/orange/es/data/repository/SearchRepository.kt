/* Search lists (unified lists) over RTV. */
package com.orange.es.data.repository

import com.orange.es.data.datasource.remote.services.rtv.api.RtvEndPoint
import com.orange.es.domain.model.search.WamUnifiedList
import com.orange.es.domain.model.search.WamUnifiedListItem
import com.orange.es.domain.repository.ISearchRepository
import com.orange.es.top.Result

class SearchRepository(private val api: RtvEndPoint) : ISearchRepository {
    /**
     * The three arguments go into the query unchanged; an item's missing id, name or type becomes
     * an empty string, and a missing item list gives an empty WamUnifiedList.
     */
    override suspend fun getUnifiedList(pageId: String, definitions: String, programStatus: String): Result<WamUnifiedList> =
        apiCall({ api.getUnifiedList(pageId, definitions, programStatus) }) { dto ->
            WamUnifiedList(dto.items.orEmpty().map { WamUnifiedListItem(it.id.orEmpty(), it.name.orEmpty(), it.type.orEmpty()) })
        }
}
