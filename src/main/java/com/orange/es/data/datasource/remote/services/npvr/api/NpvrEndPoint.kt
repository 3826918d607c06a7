/*
 * Declares the single POST that sends a client event as the JSON body to clientEvents; the reply
 * body is ignored.
 */
package com.orange.es.data.datasource.remote.services.npvr.api

import com.orange.es.data.datasource.remote.services.npvr.model.NpvrClientEventRequest
import com.orange.es.data.datasource.remote.services.npvr.model.RecordingsDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NpvrEndPoint {
    @POST("clientEvents")
    suspend fun clientEvents(@Body viewSource: NpvrClientEventRequest): Response<Unit>

    @GET("recordings")
    suspend fun getRecordings(@Query("programId") programId: String): Response<RecordingsDto>
}
