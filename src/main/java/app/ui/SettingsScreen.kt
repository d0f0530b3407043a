/*
 * Draws a settings title and a back button whose click calls onBack, casting the composer to u_2
 * like the other screens.
 */
package app.ui

import app.core.AppState
import app.viewmodel.SettingsViewModel

import c1.p_2
import c1.u_2

fun SettingsScreen(settingsViewModel: SettingsViewModel, appState: AppState, onBack: () -> Unit, composer: p_2, changed: Int) {
    val ui = composer as u_2
    ui.text("Einstellungen")
    ui.button("Zurück") { onBack() }
}
