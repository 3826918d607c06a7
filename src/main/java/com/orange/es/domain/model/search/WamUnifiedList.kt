/* A unified list page (the result of GetUnifiedListBusinessLogic): its items in order. */
package com.orange.es.domain.model.search

data class WamUnifiedList(val items: List<WamUnifiedListItem>)

data class WamUnifiedListItem(val id: String, val name: String, val type: String)
