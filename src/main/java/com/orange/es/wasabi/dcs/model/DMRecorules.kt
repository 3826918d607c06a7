/*
 * Models a map of named Recorule entries, each pairing an api and a method string with one
 * Parameters record; every field carries a c annotation holding its snake_case key.
 */
package com.orange.es.wasabi.dcs.model

import com.google.gson.annotations.SerializedName as c

/**
 * The map defaults to null, so an instance built without rules holds null rather than an empty
 * map.
 */
data class DMRecorules(
    val recorules: Map<String, Recorule>? = null
) {
    /**
     * Numeric-looking settings such as max_results and max_pr_level are typed as strings, and only
     * the nullable fields accept null.
     */
    data class Parameters(
        @field:c("params")
        val params: String?,
        @field:c("type")
        val type: String,
        @field:c("blend")
        val blend: String,
        @field:c("client")
        val client: String,
        @field:c("filter_viewed_content")
        val filter_viewed_content: Boolean?,
        @field:c("max_pr_level")
        val max_pr_level: String,
        @field:c("max_results")
        val max_results: String,
        @field:c("quality")
        val quality: String?,
        @field:c("random")
        val random: Boolean?,
        @field:c("genres")
        val genres: String?,
        @field:c("services")
        val services: String?,
        @field:c("subscription")
        val subscription: Boolean,
        @field:c("start_time")
        val startTime: String?,
        @field:c("end_time")
        val endTime: String?,
        @field:c("content_type")
        val contentType: String?
    )

    data class Recorule(
        @field:c("api")
        val api: String,
        @field:c("method")
        val method: String,
        @field:c("parameters")
        val parameters: Parameters
    )
}
