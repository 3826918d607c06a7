/*
 * Sends NPVR client events; the outcome comes back as a Result.
 */
package com.orange.es.data.datasource.remote.services.npvr.source

import com.orange.es.domain.model.player.pcw.WamClientEventRequest
import com.orange.es.top.Result

interface INpvrDataSource {
    suspend fun sendClientEvent(event: WamClientEventRequest): Result<Unit>
}
