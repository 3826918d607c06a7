/*
 * Retrofit calls to the MS-TCS backend: app settings (TCS) and NRS client data.
 */
package com.orange.es.data.datasource.remote.services.mstcs.api

import com.orange.es.data.datasource.remote.services.mstcs.model.AppSettingsRequestDto
import com.orange.es.data.datasource.remote.services.mstcs.model.ClientDataRequestDto
import com.orange.es.data.datasource.remote.services.mstcs.model.DefaultResponseDto
import com.orange.es.data.datasource.remote.services.mstcs.model.NrsDto
import com.orange.es.data.datasource.remote.services.mstcs.model.TcsDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Every call is a POST relative to the MS-TCS base URL and returns the raw Retrofit Response, so
 * its status and body are checked by the caller.
 */
interface MsTcsEndpoint {
    /**
     * Each queryParams entry becomes a query parameter; the body gives the device model and serial
     * and, optionally, a profile id.
     */
    @POST("settings")
    suspend fun getAppSettings(
        @Body appSettings: AppSettingsRequestDto,
        @QueryMap queryParams: Map<String, String>
    ): Response<TcsDto>

    /**
     * nrsId fills the {nrsId} path segment; the body is the same device context as the settings
     * call.
     */
    @POST("nrs/{nrsId}")
    suspend fun getAppNrs(@Body context: AppSettingsRequestDto, @Path("nrsId") nrsId: String): Response<NrsDto>

    @POST("nrs/clientData")
    suspend fun setClientData(@Body request: ClientDataRequestDto): Response<DefaultResponseDto>
}
