/*
 * One entry of the EPG alerts setting (a JSON list of these). Defaults give Gson a no-arg
 * constructor, so missing keys read as empty/null.
 */
package com.orange.es.domain.model.myContents.alerts

data class WamProfileAlert(
    val programId: String = "",
    val channelId: String = "",
    val startDate: Long? = null
)
