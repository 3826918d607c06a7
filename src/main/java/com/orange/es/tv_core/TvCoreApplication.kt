/*
 * The app's Application: DomainApplication starts Koin with the SDK, data and domain modules; this
 * class adds the analytics, voice-portal and screen modules.
 */
package com.orange.es.tv_core

import com.orange.es.events.di.getEventsModule
import com.orange.es.interactor.DomainApplication
import com.orange.es.tv_core.di.tvCoreModule
import com.orange.es.voiceportal.di.voicePortalModule
import org.koin.core.context.loadKoinModules

class TvCoreApplication : DomainApplication() {

    override fun onCreate() {
        super.onCreate()
        loadKoinModules(listOf(getEventsModule(), voicePortalModule, tvCoreModule))
    }
}
