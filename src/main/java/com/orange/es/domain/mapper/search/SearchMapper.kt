/* Maps search results: a program with its channel to a broadcast, unified list items to filters. */
package com.orange.es.domain.mapper.search

import com.orange.es.domain.model.channel.WamChannel
import com.orange.es.domain.model.search.WamBroadcastExtended
import com.orange.es.domain.model.search.WamSearchFilter
import com.orange.es.domain.model.search.WamUnifiedList
import com.orange.es.wasabi.model.WAMProgram2

fun Pair<WAMProgram2, WamChannel>.toWamBroadcastExtended(
    recordingId: String?,
    flags: List<String>?,
    notificationActive: Boolean
) = WamBroadcastExtended(
    program = first,
    channel = second,
    recordingId = recordingId,
    flags = flags.orEmpty(),
    notificationActive = notificationActive
)

fun WamUnifiedList.toWamSearchFilterList(): List<WamSearchFilter> =
    items.map { WamSearchFilter(id = it.id, name = it.name, type = it.type) }
