/* Koin module of the screens: the app styler, the voice-portal dialog state, the player view model and the analytics options. */
package com.orange.es.tv_core.di

import com.npaw.core.options.AnalyticsOptions
import com.orange.es.tv_core.refactor_ui.feature.player.viewmodel.PlayerActivityViewModel
import com.orange.es.tv_core.refactor_ui.feature.webSocket.VoicePortalDialogManager
import com.orange.es.tv_core.refactor_ui.style.AppStyler
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val tvCoreModule = module {
    single { AppStyler() }
    single { VoicePortalDialogManager() }
    single { AnalyticsOptions() }
    viewModel { PlayerActivityViewModel(get(), get(), get(), get()) }
}
