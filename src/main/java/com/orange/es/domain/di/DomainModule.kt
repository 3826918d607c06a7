/*
 * Registers the domain layer with Koin. The user config and the cookie writer are single shared
 * instances, while the helper and the business-logic classes are factories, built anew on each
 * request. The business-logic objects are wired together through get(), so
 * InitializeConfigBusinessLogic receives fresh Tcs and recorule logic instances. Values held on
 * WasABI are passed as lambdas, so they are read or written when called, not when the object is
 * built.
 */
package com.orange.es.domain.di

import com.orange.es.domain.model.user.WamUserConfig
import com.orange.es.domain.service.system.InitializePlatformConfigBusinessLogic
import com.orange.es.domain.service.tcs.ApplyTcsConfigBusinessLogic
import com.orange.es.domain.service.tcs.GetNetflixRecorulesBusinessLogic
import com.orange.es.domain.service.tcs.GetRecorulesBusinessLogic
import com.orange.es.domain.service.tcs.GetTcsBusinessLogic
import com.orange.es.domain.service.tcs.InitRtvExtraCookiesBusinessLogic
import com.orange.es.domain.service.tcs.InitializeConfigBusinessLogic
import com.orange.es.domain.utils.LoginHelper
import com.orange.es.wasabi.WasABI
import com.orange.es.wasabi.dcs.IHttpCookieWriter
import com.orange.es.wasabi.model.IUserConfig
import com.orange.es.wasabi.model.WamTcsConfig
import com.orange.es.wasabi.util.HttpCookieWriter
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * DI module containing declarations for the Domain layer.
 */
val domainModule = module {

    //Bean definition to store user config
    single {
        // It is also bound to IUserConfig, so both types resolve to this one instance, which the
        // TCS logic classes below share.
        WamUserConfig()
    } bind IUserConfig::class

    //Provides the current WamTcsConfig on demand
    factory<() -> WamTcsConfig> {
        { WasABI.wamConfig }
    }

    //Helper
    factoryOf(::LoginHelper)

    //Cookie
    single<IHttpCookieWriter> {
        // One writer is shared, so every InitRtvExtraCookiesBusinessLogic instance writes cookies
        // through the same object.
        HttpCookieWriter()
    }

    factory {
        InitRtvExtraCookiesBusinessLogic(cookieWriter = get())
    }

    // getWamtcsConfig runs get() only when invoked, so it resolves from the container at that
    // moment. setWamTcsConfig replaces WasABI.wamTcsConfig for all readers.
    factory { InitializePlatformConfigBusinessLogic(
        initRtvExtraCookiesBl = get(),
        applyTcsConfigBl = get(),
        getWamtcsConfig = { get() },
        setWamTcsConfig = { WasABI.wamTcsConfig = it }
    )
    }

    factory {
        ApplyTcsConfigBusinessLogic(
            initLanguageConfigBl = get(),
            wamConfig = { WasABI.wamConfig },
            wamDcs = get(),
            userConfig = get()
        )
    }

    factory {
        GetTcsBusinessLogic(
            tcsRepository = get(),
            dcsParams = get(),
            userConfig = get()
        )
    }

    factory {
        GetRecorulesBusinessLogic(
            recoRuleRepository = get()
        )
    }

    factory {
        GetNetflixRecorulesBusinessLogic(
            recoRuleRepository = get()
        )
    }

    factory {
        InitializeConfigBusinessLogic(
            tcsBusinessLogic = get(),
            recoRulesBusinessLogic = get(),
            recoRulesNetflixBusinessLogic = get(),
            wamDcs = get(),
            wordingRepository = get()
        )
    }
}
