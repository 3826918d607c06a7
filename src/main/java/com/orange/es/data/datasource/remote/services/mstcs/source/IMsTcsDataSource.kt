/*
 * Declares the suspending remote calls for app settings and NRS data, each returning a Result so
 * callers handle failure without catching exceptions.
 */
package com.orange.es.data.datasource.remote.services.mstcs.source

import com.orange.es.data.datasource.remote.services.mstcs.model.AppSettingsRequestDto
import com.orange.es.data.datasource.remote.services.mstcs.model.NrsDto
import com.orange.es.data.datasource.remote.services.mstcs.model.TcsDto
import com.orange.es.top.Result

interface IMsTcsDataSource {
    suspend fun getAppSettings(
        appSettings: AppSettingsRequestDto,
        queryParams: Map<String, String>
    ): Result<TcsDto>
    /**
     * Takes the same request type used for app settings as context, plus the identifier of the NRS
     * entry to fetch.
     */
    suspend  fun getAppNrs(
        context: AppSettingsRequestDto,
        nrsId:String
    ): Result<NrsDto>
}
