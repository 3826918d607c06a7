/* An alert set on a program, with what is shown of its program and channel. */
package com.orange.es.domain.model.myContents.alerts

import com.orange.es.domain.model.common.WamId
import com.orange.es.domain.model.common.WamImageUrl

data class WamAlert(
    val programId: WamId,
    val externalProgramId: WamId,
    val channelId: WamId,
    val startDate: Long,
    val endDate: Long,
    val programName: String,
    val channelName: String,
    val programImageUrl: WamImageUrl,
    val channelLogoUrl: WamImageUrl?,
    val isEncrypted: Boolean
)
