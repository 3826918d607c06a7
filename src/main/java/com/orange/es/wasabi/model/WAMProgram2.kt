/* A program of a channel: its times, image and notification and recording flags. */
package com.orange.es.wasabi.model

data class WAMProgram2(
    val id: String,
    val name: String,
    val externalChannelId: String,
    val startDate: Long,
    val endDate: Long,
    val imageUrl: String?,
    val isNotificationEnabled: Boolean = false
) {
    var hasRecordEnabled: Boolean = false
    var hasNotificationEnabled: Boolean = false
}
