/* Search: unified lists of a page. */
package com.orange.es.domain.repository

import com.orange.es.domain.model.search.WamUnifiedList
import com.orange.es.top.Result

interface ISearchRepository {
    suspend fun getUnifiedList(pageId: String, definitions: String, programStatus: String): Result<WamUnifiedList>
}
