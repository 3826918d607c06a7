/* A channel: its external id, name, number, logo (a full URL), TDT id, lock and fingerprint flags. */
package com.orange.es.domain.model.channel

import com.orange.es.domain.model.common.WamId
import com.orange.es.domain.model.common.WamImageUrl

data class WamChannel(
    val channelId: WamId,
    val name: String,
    val number: Int,
    val logo: WamImageUrl,
    val tdtId: Long?,
    val isLocked: Boolean,
    val isFingerPrint: Boolean
)
