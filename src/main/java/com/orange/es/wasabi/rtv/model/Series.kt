/*
 * Holds one series record, with its names, descriptions, season and genres, decoded through
 * kotlinx.serialization.
 */
package com.orange.es.wasabi.rtv.model

import kotlinx.serialization.Serializable

/**
 * Absent keys take these defaults, but an explicit JSON null stays null, so readers must handle
 * both.
 */
@Serializable
data class Series(
    val description: String? = "",
    val genreEntityList: List<Genre>? = emptyList(),
    val genres: List<Long>? = emptyList(),
    val name: String? = "",
    val numberOfEpisodes: String? = "",
    val responseElementType: String? = "",
    val seasonName: String? = "",
    val seriesId: String? = "",
    val shortDescription: String? = "",
    val shortName: String? = ""
)
