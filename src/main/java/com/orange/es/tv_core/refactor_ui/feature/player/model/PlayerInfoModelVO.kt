/* What the player shows for a program: the program, its channel and whether it is on air now. */
package com.orange.es.tv_core.refactor_ui.feature.player.model

data class PlayerInfoModelVO(
    val programId: String,
    val title: String,
    val startDate: Long,
    val endDate: Long,
    val imageUrl: String?,
    val hasRecordEnabled: Boolean,
    val hasNotificationEnabled: Boolean,
    val channelId: String,
    val channelExternalId: String,
    val channelName: String,
    val channelNumber: Int,
    val channelLogo: String?,
    val tdtId: Long?,
    val isLocked: Boolean,
    val isFingerPrint: Boolean,
    val isCurrentProgram: Boolean
)
