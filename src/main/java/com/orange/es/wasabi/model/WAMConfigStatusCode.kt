/* Outcome of loading or refreshing the TCS configuration. */
package com.orange.es.wasabi.model

enum class WAMConfigStatusCode {
    STATUS_UNDEFINED,
    STATUS_SUCCESS,
    STATUS_404,
    STATUS_ERROR_PARSING,
    STATUS_FATAL_ERROR
}
