/* The TCS (MS-TCS) read step of the configuration, as DomainModule registers it: its dependencies only. */
package com.orange.es.domain.service.tcs

import com.orange.es.data.datasource.remote.services.mstcs.source.IMsTcsDataSource
import com.orange.es.wasabi.dcs.DCSParams
import com.orange.es.wasabi.model.IUserConfig

class GetTcsBusinessLogic(
    private val tcsRepository: IMsTcsDataSource,
    private val dcsParams: DCSParams,
    private val userConfig: IUserConfig
)
