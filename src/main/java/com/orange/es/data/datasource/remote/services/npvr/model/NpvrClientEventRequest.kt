/*
 * Body of the NPVR clientEvents POST: the event type and its named property values.
 */
package com.orange.es.data.datasource.remote.services.npvr.model

data class NpvrClientEventRequest(val type: String, val properties: List<Properties>) {
    data class Properties(val name: String, val values: List<String>)
}
