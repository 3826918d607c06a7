/* The setup screen to show next. */
package com.orange.es.domain.model.profile

sealed class WamSetupScreen {
    data class ProfileSelection(val requestSession: Boolean) : WamSetupScreen()
}
