/*
 * On startup, adds the domain, business-logic and use-case Koin modules to the Koin context that
 * is already running.
 */
package com.orange.es.interactor

import com.orange.es.domain.di.domainModule
import com.orange.es.interactor.di.businessLogicModule
import com.orange.es.interactor.di.useCaseModule
import com.orange.es.wasabi.BaseApplication
import org.koin.core.context.loadKoinModules

open class DomainApplication: BaseApplication() {

    override fun onCreate() {
        // This must come first, because loadKoinModules throws if Koin has not been started.
        super.onCreate()
        // Init Koin modules for domain and interactor layers
        loadKoinModules(
            listOf(
                domainModule,
                businessLogicModule,
                useCaseModule
            )
        )
    }
}
