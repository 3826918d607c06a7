/*
 * Starts the SDK: Persistence, Koin with the SDK, data and NPVR modules, then the wording.
 */
package com.orange.es.wasabi

import android.app.Application
import com.orange.es.data.datasource.remote.services.npvr.di.npvrModule
import com.orange.es.data.di.dataModule
import com.orange.es.tv_core.R
import com.orange.es.wasabi.di.wasabiModule
import com.orange.es.wasabi.persistence.Persistence
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Persistence must be set before anything reads Persistence.context (for example
        // DCSParams.getSerialId), or the lateinit throws.
        Persistence.init(this)
        // startKoin throws if Koin is already running, so a restart in the same process needs
        // stopKoin first.
        startKoin {
            androidContext(this@BaseApplication)
            modules(wasabiModule, dataModule, npvrModule)
        }
        // use closes the raw stream; before this call, getWordingString returns keys unchanged.
        resources.openRawResource(R.raw.wording).use { WasABI.loadWording(it) }
    }
}
