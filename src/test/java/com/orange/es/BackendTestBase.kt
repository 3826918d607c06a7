/*
 * Shared base of the tests that run the app against the backend stand-in: one stand-in per class,
 * its URL set as "orange.backend.url" before the app starts, its state reset around each test and Koin stopped after it.
 */
package com.orange.es

import com.orange.es.tv_core.TvCoreApplication
import com.orange.es.wasabi.WasABI
import com.orange.es.wasabi.model.WamTcsConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
abstract class BackendTestBase {

    /** The app's start loads the settings off the main thread: each test begins once that load is done. */
    @Before
    fun resetBackend() {
        runBlocking { (RuntimeEnvironment.getApplication() as TvCoreApplication).settingsLoad.join() }
        backend.reset()
    }

    /** The next test's app starts cold, against an unchanged stand-in. */
    @After
    fun stopApp() {
        stopKoin()
        WasABI.wamTcsConfig = WamTcsConfig()
        backend.reset()
    }

    /** A definition of the running app's Koin graph. */
    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    fun <T> await(block: suspend () -> T): T = runBlocking { block() }

    companion object {
        lateinit var backend: Backend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = Backend().start()
            System.setProperty("orange.backend.url", backend.url)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
            System.clearProperty("orange.backend.url")
        }
    }
}
