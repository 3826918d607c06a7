/* The unified list of a page, for the given definitions and program status. */
package com.orange.es.domain.service.scene

import com.orange.es.domain.model.search.WamUnifiedList
import com.orange.es.domain.repository.ISearchRepository
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result

/**
 * No logic of its own.
 */
class GetUnifiedListBusinessLogic(
    private val searchRepository: ISearchRepository
) : DomainService<WamUnifiedList, GetUnifiedListBusinessLogic.Params> {

    /**
     * All three strings are passed on as they are.
     */
    data class Params(val pageId: String, val definitions: String, val programStatus: String)

    /**
     * The repository's Result is returned unchanged.
     */
    override suspend fun execute(params: Params): Result<WamUnifiedList> =
        searchRepository.getUnifiedList(params.pageId, params.definitions, params.programStatus)
}
