/* Koin module of the voice portal: one WebSocketManager on its own IO scope and the shared OkHttpClient. */
package com.orange.es.voiceportal.di

import com.orange.es.voiceportal.stream.websocket.IWebSocket
import com.orange.es.voiceportal.stream.websocket.WebSocketManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.dsl.module

val voicePortalModule = module {
    single<IWebSocket> { WebSocketManager(CoroutineScope(SupervisorJob() + Dispatchers.IO), get()) }
}
