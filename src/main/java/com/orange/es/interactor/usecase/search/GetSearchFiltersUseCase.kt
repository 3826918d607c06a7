/*
 * Loads the quick search filters from the unified list service for the configured quick-filters
 * page, asks only for published programs, and maps the returned items to search filters. The page
 * id and definitions are read from the global WasABI config on every run, and a failure is passed
 * on with its original exception.
 */
package com.orange.es.interactor.usecase.search

import com.orange.es.domain.mapper.search.toWamSearchFilterList
import com.orange.es.domain.model.search.WamSearchFilter
import com.orange.es.domain.service.scene.GetUnifiedListBusinessLogic
import com.orange.es.interactor.base.UseCaseNoParams
import com.orange.es.top.Result
import com.orange.es.wasabi.WasABI

class GetSearchFiltersUseCase(
    private val getUnifiedListBusinessLogic: GetUnifiedListBusinessLogic
) : UseCaseNoParams<List<WamSearchFilter>>() {

    override suspend fun run(): Result<List<WamSearchFilter>> {
        val pageId = WasABI.wamConfig.search.quickFiltersPageId
        // The configured definitions are sent as a single semicolon-separated string. For example,
        // the list ["SD", "HD"] becomes "SD;HD".
        val definitions = WasABI.wamConfig.appSettings.definitions.joinToString(separator = ";")
        val filters =
            GetUnifiedListBusinessLogic.Params(
                pageId,
                definitions,
                programStatus = "published"
            )

        return when (val result = getUnifiedListBusinessLogic.execute(filters)) {
            is Result.Success -> Result.Success(result.value.toWamSearchFilterList())
            is Result.Failure -> Result.Failure(result.exception)
        }
    }
}
