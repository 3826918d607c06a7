/*
 * Names each RM login outcome: two kinds of success, with or without a terminal, and the failure
 * kinds.
 */
package com.orange.es.wasabi.rtv.model

/**
 * Enum class defining possible RM login status codes
 */
internal enum class RMLoginStatusCode {
    STATUS_UNDEFINED,
    SUCCESS_WITH_TERMINAL,
    SUCCESS_WITHOUT_TERMINAL,
    INVALID_CREDENTIALS,
    MISSING_PARAMETER,
    TIME_OUT,
    INVALID_TERMINAL,
    NOT_AUTHENTICATED,
    GEO_BLOCKED,
    INVALID_OPERATOR_NETWORK
}
