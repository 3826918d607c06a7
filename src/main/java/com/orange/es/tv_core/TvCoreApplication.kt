/*
 * The app's Application: DomainApplication starts Koin with the SDK, data and domain modules; this
 * class adds the analytics, voice-portal and screen modules, then loads the TCS settings once, off
 * the main thread.
 */
package com.orange.es.tv_core

import com.orange.es.domain.service.profile.RefreshProfileBusinessLogic
import com.orange.es.events.di.getEventsModule
import com.orange.es.interactor.DomainApplication
import com.orange.es.tv_core.di.tvCoreModule
import com.orange.es.voiceportal.di.voicePortalModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.context.loadKoinModules

class TvCoreApplication : DomainApplication() {

    /** The settings' load that the start runs. */
    lateinit var settingsLoad: Job
        private set

    override fun onCreate() {
        super.onCreate()
        loadKoinModules(listOf(getEventsModule(), voicePortalModule, tvCoreModule))
        val refreshProfile: RefreshProfileBusinessLogic = get()
        settingsLoad = CoroutineScope(Dispatchers.IO).launch { refreshProfile.execute(Unit) }
    }
}
