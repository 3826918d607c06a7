/* Platform configuration start-up step as DomainModule builds it: the cookie and TCS steps and the WasABI config accessors. */
package com.orange.es.domain.service.system

import com.orange.es.domain.service.tcs.ApplyTcsConfigBusinessLogic
import com.orange.es.domain.service.tcs.InitRtvExtraCookiesBusinessLogic
import com.orange.es.wasabi.model.WamTcsConfig

class InitializePlatformConfigBusinessLogic(
    private val initRtvExtraCookiesBl: InitRtvExtraCookiesBusinessLogic,
    private val applyTcsConfigBl: ApplyTcsConfigBusinessLogic,
    private val getWamtcsConfig: () -> () -> WamTcsConfig,
    private val setWamTcsConfig: (WamTcsConfig) -> Unit
)
