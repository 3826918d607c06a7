/* The configuration start-up over the TCS and recorules steps, as DomainModule registers it: its dependencies only. */
package com.orange.es.domain.service.tcs

import com.orange.es.wasabi.WasABI
import com.orange.es.wasabi.dcs.DCSParams

class InitializeConfigBusinessLogic(
    private val tcsBusinessLogic: GetTcsBusinessLogic,
    private val recoRulesBusinessLogic: GetRecorulesBusinessLogic,
    private val recoRulesNetflixBusinessLogic: GetNetflixRecorulesBusinessLogic,
    private val wamDcs: DCSParams,
    private val wordingRepository: WasABI
)
