/*
 * Serializable id and name; a plain class, so no generated equals or copy.
 */
package com.orange.es.wasabi.rtv.model

import kotlinx.serialization.Serializable

@Serializable
class Encoding(
    val id: Long? = 0,
    val name: String? = ""
)
