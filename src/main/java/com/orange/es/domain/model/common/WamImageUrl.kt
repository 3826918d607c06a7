/* The URL of an image. */
package com.orange.es.domain.model.common

data class WamImageUrl(val value: String?)
