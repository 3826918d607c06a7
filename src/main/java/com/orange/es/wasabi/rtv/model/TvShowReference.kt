/*
 * Serializable record tying an item to a series, season and episode; every field is nullable and
 * defaults when absent.
 */
package com.orange.es.wasabi.rtv.model

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding skip missing keys; responseElementType defaults to "TvShowReference"
 * rather than null.
 */
@Serializable
data class TvShowReference(
    val episodeNumber: Int? = null,
    val responseElementType: String? = "TvShowReference",
    val seasonExternalId: String? = null,
    val seasonName: String? = null,
    val seasonNumber: Int? = null,
    val seriesExternalId: String? = null,
    val seriesName: String? = null
)
