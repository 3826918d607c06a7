/*
 * Serializable attachment implementing CommonAttachment; every field is nullable and defaults to
 * empty, except responseElementType, which defaults to "Attachment".
 */
package com.orange.es.wasabi.rtv.model

import kotlinx.serialization.Serializable

@Serializable
data class Attachment(
    val assetId: String? = "",
    val assetName: String? = "",
    override val name: String? = "",
    val responseElementType: String? = "Attachment",
    override val value: String? = "",
    override val url: String? = ""
): CommonAttachment
