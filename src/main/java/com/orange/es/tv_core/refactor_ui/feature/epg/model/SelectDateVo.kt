/* A day of the EPG date selector: its start in millis and whether it is the chosen one. */
package com.orange.es.tv_core.refactor_ui.feature.epg.model

data class SelectDateVo(val date: Long, val isSelected: Boolean)
