/*
 * Serializable subtitle record; missing fields decode to zero or empty-string defaults.
 */
package com.orange.es.wasabi.rtv.model

import kotlinx.serialization.Serializable

@Serializable
data class Subtitle(
    val flags: Int? = 0,
    val language: String? = "",
    val name: String? = "",
    val type: String? = ""
)
