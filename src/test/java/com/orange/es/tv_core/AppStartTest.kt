package com.orange.es.tv_core

import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() = stopKoin()

    @OptIn(KoinInternalApi::class)
    @Test
    fun appStartsAndEveryDefinitionResolves() {
        assertTrue(RuntimeEnvironment.getApplication() is TvCoreApplication)
        val koin = GlobalContext.get()
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        assertTrue(definitions.size > 50)
        definitions.forEach { definition ->
            val instance = koin.getOrNull<Any>(definition.primaryType, definition.qualifier)
            assertTrue("unresolved: $definition", instance != null)
        }
    }
}
