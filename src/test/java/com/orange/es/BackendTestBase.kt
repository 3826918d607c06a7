/*
 * Shared base of the tests that run the app against the backend stand-in: one stand-in per class,
 * its URL set as "orange.backend.url" before the app starts, its state reset before and Koin stopped after each test.
 */
package com.orange.es

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
abstract class BackendTestBase {

    @Before
    fun resetBackend() = backend.reset()

    @After
    fun stopApp() = stopKoin()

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
