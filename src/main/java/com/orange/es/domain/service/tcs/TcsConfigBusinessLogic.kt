/*
 * The TCS configuration steps DomainModule registers, with their dependencies: TCS and recorules
 * come from MS-TCS, device data from DCSParams, the wording from WasABI.
 */
package com.orange.es.domain.service.tcs

import com.orange.es.data.datasource.remote.services.mstcs.source.IMsTcsDataSource
import com.orange.es.wasabi.WasABI
import com.orange.es.wasabi.dcs.DCSParams
import com.orange.es.wasabi.dcs.IHttpCookieWriter
import com.orange.es.wasabi.model.IUserConfig
import com.orange.es.wasabi.model.WamTcsConfig

class InitRtvExtraCookiesBusinessLogic(private val cookieWriter: IHttpCookieWriter)

class InitLanguageConfigBusinessLogic(private val wordingRepository: WasABI)

class ApplyTcsConfigBusinessLogic(
    private val initLanguageConfigBl: InitLanguageConfigBusinessLogic,
    private val wamConfig: () -> WamTcsConfig,
    private val wamDcs: DCSParams,
    private val userConfig: IUserConfig
)

class GetTcsBusinessLogic(
    private val tcsRepository: IMsTcsDataSource,
    private val dcsParams: DCSParams,
    private val userConfig: IUserConfig
)

class GetRecorulesBusinessLogic(private val recoRuleRepository: IMsTcsDataSource)

class GetNetflixRecorulesBusinessLogic(private val recoRuleRepository: IMsTcsDataSource)

class InitializeConfigBusinessLogic(
    private val tcsBusinessLogic: GetTcsBusinessLogic,
    private val recoRulesBusinessLogic: GetRecorulesBusinessLogic,
    private val recoRulesNetflixBusinessLogic: GetNetflixRecorulesBusinessLogic,
    private val wamDcs: DCSParams,
    private val wordingRepository: WasABI
)
