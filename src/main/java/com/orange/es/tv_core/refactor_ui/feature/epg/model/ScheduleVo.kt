/* One EPG cell: a program (title, start/end in millis, flags) or, with children, a group of short programs. */
package com.orange.es.tv_core.refactor_ui.feature.epg.model

data class ScheduleVo(
    val id: Long,
    val title: String?,
    val startsAtMillis: Long,
    val endsAtMillis: Long,
    val isCurrentProgram: Boolean = false,
    val hasRecordEnabled: Boolean = false,
    val hasNotificationEnabled: Boolean = false,
    val isRetroEPG: Boolean = false,
    val isFuture: Boolean = false,
    val children: List<ScheduleVo> = emptyList()
)
