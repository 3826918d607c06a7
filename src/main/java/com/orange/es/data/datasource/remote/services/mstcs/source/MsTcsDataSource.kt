/*
 * Implements the data source by passing each call straight to the endpoint and wrapping the
 * response body in Result.Success. Any exception, including a missing body, is printed and
 * returned as Result.Failure, so neither method throws an Exception to its caller.
 */
package com.orange.es.data.datasource.remote.services.mstcs.source

import com.orange.es.data.datasource.remote.services.mstcs.api.MsTcsEndpoint
import com.orange.es.data.datasource.remote.services.mstcs.model.AppSettingsRequestDto
import com.orange.es.data.datasource.remote.services.mstcs.model.NrsDto
import com.orange.es.data.datasource.remote.services.mstcs.model.TcsDto
import com.orange.es.top.Result

class MsTcsDataSource(
    val api: MsTcsEndpoint
) : IMsTcsDataSource {

    override suspend fun getAppNrs(
        context: AppSettingsRequestDto,
        nrsId: String
    ): Result<NrsDto> =
        try {
            // A null body makes the non-null assertion throw NullPointerException, which the catch
            // below turns into a Failure, so a Success never holds null.
            Result.Success(api.getAppNrs(context,nrsId).body()!!)
        } catch (th : Exception) {
            th.printStackTrace()
            Result.Failure(th)
        }


    override suspend fun getAppSettings(
        appSettings: AppSettingsRequestDto,
        queryParams: Map<String, String>
    ): Result<TcsDto> =
        try {
            // Same pattern as getAppNrs: the query map goes to the endpoint unchanged, and an
            // empty body ends up as a Failure rather than a Success.
            Result.Success(api.getAppSettings(appSettings, queryParams).body()!!)
        } catch (th : Exception) {
            th.printStackTrace()
            Result.Failure(th)
        }
}
