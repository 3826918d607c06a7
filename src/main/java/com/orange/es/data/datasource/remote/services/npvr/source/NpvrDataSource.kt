/*
 * Posts a client event, mapped to the NPVR request, through the endpoint. HTTP errors and
 * exceptions are printed and returned as Result.Failure.
 */
package com.orange.es.data.datasource.remote.services.npvr.source

import com.orange.es.data.datasource.remote.services.npvr.api.NpvrEndPoint
import com.orange.es.data.datasource.remote.services.npvr.mapper.toNpvrClientEventRequest
import com.orange.es.domain.model.player.pcw.WamClientEventRequest
import com.orange.es.top.Result
import retrofit2.HttpException

class NpvrDataSource(private val endpoint: NpvrEndPoint) : INpvrDataSource {

    override suspend fun sendClientEvent(event: WamClientEventRequest): Result<Unit> =
        try {
            val response = endpoint.clientEvents(event.toNpvrClientEventRequest())
            if (response.isSuccessful) Result.Success(Unit) else Result.Failure(HttpException(response))
        } catch (exception: Exception) {
            exception.printStackTrace()
            Result.Failure(exception)
        }
}
