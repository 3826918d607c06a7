/*
 * Converts the domain client event into the NPVR request model, copying the type and mapping each
 * property's name and values one to one.
 */
package com.orange.es.data.datasource.remote.services.npvr.mapper

import com.orange.es.data.datasource.remote.services.npvr.model.NpvrClientEventRequest
import com.orange.es.domain.model.player.pcw.WamClientEventRequest

fun WamClientEventRequest.toNpvrClientEventRequest(): NpvrClientEventRequest {
    return NpvrClientEventRequest(
        type = type,
        properties = this.properties.toProperties()
    )
}

/**
 * Keeps list order and size, so an empty property list yields an empty list.
 */
fun List<WamClientEventRequest.WamProperties>.toProperties(): List<NpvrClientEventRequest.Properties> =
    map { properties ->
        NpvrClientEventRequest.Properties(
            name = properties.name,
            values = properties.values,
        )
    }
