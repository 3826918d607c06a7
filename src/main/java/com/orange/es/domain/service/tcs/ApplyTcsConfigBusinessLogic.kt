/* The apply step of the TCS configuration, as DomainModule registers it: its dependencies only. */
package com.orange.es.domain.service.tcs

import com.orange.es.wasabi.dcs.DCSParams
import com.orange.es.wasabi.model.IUserConfig
import com.orange.es.wasabi.model.WamTcsConfig

class ApplyTcsConfigBusinessLogic(
    private val initLanguageConfigBl: InitLanguageConfigBusinessLogic,
    private val wamConfig: () -> WamTcsConfig,
    private val wamDcs: DCSParams,
    private val userConfig: IUserConfig
)
