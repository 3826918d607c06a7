/* A program with its channel, its recording (id and flags, if any) and whether an alert is set. */
package com.orange.es.domain.model.search

import com.orange.es.domain.model.channel.WamChannel
import com.orange.es.wasabi.model.WAMProgram2

data class WamBroadcastExtended(
    val program: WAMProgram2,
    val channel: WamChannel,
    val recordingId: String?,
    val flags: List<String>,
    val notificationActive: Boolean
)
