/*
 * Reloads the TCS settings for the logged profile (MS-TCS), applies them as WasABI's configuration
 * and answers it with a success status; a failed load keeps the configuration in force.
 */
package com.orange.es.domain.service.profile

import com.orange.es.data.datasource.remote.services.mstcs.mapper.toWamTcsConfig
import com.orange.es.data.datasource.remote.services.mstcs.model.AppSettingsRequestDto
import com.orange.es.data.datasource.remote.services.mstcs.source.IMsTcsDataSource
import com.orange.es.domain.model.user.WamUserConfig
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result
import com.orange.es.wasabi.WasABI
import com.orange.es.wasabi.dcs.DCSParams
import com.orange.es.wasabi.model.WAMConfigStatusCode
import com.orange.es.wasabi.model.WamTcsConfig
import com.orange.es.wasabi.util.WasABIResponse

/**
 * Needs the device's model and serial from dcsParams, plus the logged profile from userConfig.
 */
class RefreshProfileBusinessLogic(
    private val tcsDataSource: IMsTcsDataSource,
    private val dcsParams: DCSParams,
    private val userConfig: WamUserConfig
) : DomainService<WasABIResponse<WamTcsConfig, WAMConfigStatusCode>, Unit> {

    /**
     * Returns the same config it installs, paired with a success status.
     */
    override suspend fun execute(params: Unit): Result<WasABIResponse<WamTcsConfig, WAMConfigStatusCode>> {
        // Read once, so the request and the query use the same profile.
        val profile = userConfig.profile
        // The profile id is null when no profile is logged.
        val request = AppSettingsRequestDto(dcsParams.getModelExternalId(), dcsParams.getSerialId(), profile?.id?.value)
        // The query holds profileType only when a profile is logged; otherwise it is empty.
        val query = profile?.let { mapOf("profileType" to it.type.value) }.orEmpty()
        // The request and the query are the only inputs to the load.
        return when (val result = tcsDataSource.getAppSettings(request, query)) {
            is Result.Success -> {
                // The remote reply is mapped to WamTcsConfig before anything changes.
                val config = result.value.toWamTcsConfig()
                // Sets global state, so later readers of WasABI.wamTcsConfig see the new values.
                WasABI.wamTcsConfig = config
                // The status is always STATUS_SUCCESS here, since a failed load has already taken
                // the other branch.
                Result.Success(WasABIResponse(config, WAMConfigStatusCode.STATUS_SUCCESS))
            }
            is Result.Failure -> Result.Failure(result.exception)
        }
    }
}
