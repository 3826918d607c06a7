/* A backend reply that carries only a result status (e.g. "Success") and an optional message. */
package com.orange.es.domain.model.common

data class WamDefaultResponse(val result: WamResult) {
    data class WamResult(val status: String, val message: String? = null)
}
