/* A recording scheduled or made for a program; flags name its state (e.g. "recorded", "series"). */
package com.orange.es.domain.model.myContents.recordings

import com.orange.es.domain.model.common.WamId

data class WamRecordingTicket(
    val id: Long,
    val externalProgramId: WamId,
    val flags: List<String>
)
