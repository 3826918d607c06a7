/*
 * Serializable title and year pair; both nullable, defaulting to empty strings.
 */
package com.orange.es.wasabi.rtv.model

import kotlinx.serialization.Serializable

@Serializable
data class Award(
    val title: String? = "",
    val year: String? = ""
)
