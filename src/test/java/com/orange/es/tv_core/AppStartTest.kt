/*
 * Boots the application under Robolectric and checks that its Koin graph is complete and that the
 * start talked to the backend. Every distinct bean definition registered at start must resolve to
 * a non-null instance, and there must be more than fifty of them. The start must already have
 * applied the backend's adult settings. The channel data source must then return a successful
 * extended channel list.
 */
package com.orange.es.tv_core

import com.orange.es.BackendTestBase
import com.orange.es.data.datasource.remote.services.rtv.source.channel.IRtvChannelDataSource
import com.orange.es.top.Result
import com.orange.es.wasabi.WasABI
import com.orange.es.wasabi.di.BaseURL
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

class AppStartTest : BackendTestBase() {

    @OptIn(KoinInternalApi::class)
    @Test
    fun appStartsAndEveryDefinitionResolves() {
        assertTrue(RuntimeEnvironment.getApplication() is TvCoreApplication)
        val koin = GlobalContext.get()
        // Several registry entries can share one bean definition, so distinct() makes each
        // definition resolve once.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        // This is a floor rather than an exact count, so adding definitions keeps the test green
        // while a nearly empty graph fails.
        assertTrue(definitions.size > 50)
        definitions.forEach { definition ->
            val instance = koin.getOrNull<Any>(definition.primaryType, definition.qualifier)
            assertTrue("unresolved: $definition", instance != null)
        }
        // The start itself has loaded the settings (MS-TCS); the channel list (RTV) as the screens load it.
        val settings = backend.data["settings"].asJsonObject["adult"].asJsonObject
        assertEquals(settings["quickFiltersPageId"].asString, WasABI.wamConfig.search.quickFiltersPageId)
        // All four filter arguments are null, which asks for the unfiltered list.
        val channels = await { koin<IRtvChannelDataSource>().getExtendedChannelList(null, null, null, null) }
        println("App started against ${BaseURL.base}\n  settings: ${WasABI.wamTcsConfig}\n  channels: " +
            (channels as? Result.Success)?.value?.channels?.joinToString { "${it.number} ${it.name} (${it.externalId}${if (it.locked == true) ", locked" else ""})" })
        assertTrue(channels is Result.Success)
    }
}
