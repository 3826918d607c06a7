/* A named attachment of a content or page: its value and URL. */
package com.orange.es.wasabi.rtv.model

interface CommonAttachment {
    val name: String?
    val value: String?
    val url: String?
}
