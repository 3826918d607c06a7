/* A quick search filter: its id, label and kind. */
package com.orange.es.domain.model.search

data class WamSearchFilter(val id: String, val name: String, val type: String)
