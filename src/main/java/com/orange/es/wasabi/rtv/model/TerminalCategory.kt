/*
 * Serializable terminal category record; absent fields decode to defaults, with
 * responseElementType falling back to "TerminalCategory".
 */
package com.orange.es.wasabi.rtv.model

import kotlinx.serialization.Serializable

@Serializable
data class TerminalCategory(
    val externalId: String? = "",
    val maxTerminals: Int? = 0,
    val maxTerminalsOfNonOperator: Int? = 0,
    val name: String? = "",
    val responseElementType: String? = "TerminalCategory"
)
