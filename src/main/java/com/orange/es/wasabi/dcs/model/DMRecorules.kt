/*
 * Models a map of named Recorule entries, each pairing an api and a method string with one
 * Parameters record; every field carries a SerializedName annotation holding its snake_case key.
 */
package com.orange.es.wasabi.dcs.model

import com.google.gson.annotations.SerializedName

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
        @field:SerializedName("params")
        val params: String?,
        @field:SerializedName("type")
        val type: String,
        @field:SerializedName("blend")
        val blend: String,
        @field:SerializedName("client")
        val client: String,
        @field:SerializedName("filter_viewed_content")
        val filter_viewed_content: Boolean?,
        @field:SerializedName("max_pr_level")
        val max_pr_level: String,
        @field:SerializedName("max_results")
        val max_results: String,
        @field:SerializedName("quality")
        val quality: String?,
        @field:SerializedName("random")
        val random: Boolean?,
        @field:SerializedName("genres")
        val genres: String?,
        @field:SerializedName("services")
        val services: String?,
        @field:SerializedName("subscription")
        val subscription: Boolean,
        @field:SerializedName("start_time")
        val startTime: String?,
        @field:SerializedName("end_time")
        val endTime: String?,
        @field:SerializedName("content_type")
        val contentType: String?
    )

    data class Recorule(
        @field:SerializedName("api")
        val api: String,
        @field:SerializedName("method")
        val method: String,
        @field:SerializedName("parameters")
        val parameters: Parameters
    )
}
