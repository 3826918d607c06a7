/* A player client event (type plus named multi-valued properties) sent to NPVR. */
package com.orange.es.domain.model.player.pcw

data class WamClientEventRequest(
    val type: String,
    val properties: List<WamProperties>
) {
    data class WamProperties(val name: String, val values: List<String>)
}
