package com.orange.es.wasabi.rtv.model

import kotlinx.serialization.Serializable

/**
 * Review
 */
@Serializable
internal data class Review(
    val reviewerFirstName: String? = "",
    val reviewerLastName: String? = "",
    val reviewerOrganization: String? = "",
    val reviewerRating: String? = "",
    val reviewText: String? = "",
)
