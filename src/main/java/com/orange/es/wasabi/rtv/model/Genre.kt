/* Serializable genre (id and name), defaults as the other rtv models. */
package com.orange.es.wasabi.rtv.model

import kotlinx.serialization.Serializable

@Serializable
data class Genre(
    val id: Long? = 0,
    val name: String? = ""
)
