/*
 * Picks the content for the navigation controller's current entry by its route string, then runs
 * it with that entry, the composer and the changed flags. The item, browse, detail and settings
 * routes each get content built from the view models they need. Any other route, home included,
 * falls to a NavComposableRoute built with the app state and theme view model.
 */
package app.host

import app.core.AppState
import app.focus.ItemsViewModel
import app.nav.NavComposableDetail
import app.nav.NavComposableRoute
import app.nav.SettingsRouteContent
import app.viewmodel.ActionsViewModel
import app.viewmodel.DetailViewModel
import app.viewmodel.FooterViewModel
import app.viewmodel.HeaderViewModel
import app.viewmodel.ListViewModel
import app.viewmodel.MenuViewModel
import app.viewmodel.ScrollViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.ThemeViewModel
import app.viewmodel.ToolbarViewModel

import c1.p_2

import k7.a0_2

/** Shows the content of the current back stack entry's route. */
fun AppNavHost(
    navController: a0_2, itemsViewModel: ItemsViewModel, detailViewModel: DetailViewModel, scrollViewModel: ScrollViewModel,
    themeViewModel: ThemeViewModel, listViewModel: ListViewModel, actionsViewModel: ActionsViewModel,
    menuViewModel: MenuViewModel, toolbarViewModel: ToolbarViewModel, footerViewModel: FooterViewModel,
    settingsViewModel: SettingsViewModel, appState: AppState, headerViewModel: HeaderViewModel, onDismiss: () -> Any?,
    composer: p_2, changed: Int
) {
    val entry = navController.current
    // A new content object is constructed on every call, whichever route matches.
    val content: Function4<Any?, Any?, Any?, Any?, Any?> = when (entry.route) {
        "item" -> NavComposableRoute(itemsViewModel, detailViewModel, navController, SESSION_TIMEOUT_MILLIS)
        "browse" -> NavComposableDetail(detailViewModel, itemsViewModel, navController, appState)
        "detail" -> NavComposableDetail(itemsViewModel, detailViewModel, appState, navController)
        "settings" -> SettingsRouteContent(settingsViewModel, appState, detailViewModel, itemsViewModel, onDismiss)
        else -> NavComposableRoute(navController, appState, SESSION_TIMEOUT_MILLIS, themeViewModel)
    }
    // The first argument is always null, and the current entry goes second.
    content.invoke(null, entry, composer, changed)
}

/**
 * Both NavComposableRoute contents receive this same 5000 ms value.
 */
private const val SESSION_TIMEOUT_MILLIS = 5000L
