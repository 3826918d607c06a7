package com.orange.es.wasabi.rtv.model

import kotlinx.serialization.Serializable

/**
 * RM Result
 */
@Serializable
internal data class RMResult(
    val message: String? = "",
    val status: String? = ""
)
