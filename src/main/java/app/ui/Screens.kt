/*
 * Draws the home, item, browse and detail routes as texts and buttons. Each casts its composer to
 * u_2, keeps its state through ui.remember, starts its loads in ui.launchOnce, and then draws from
 * the current values. Home and browse read the lists that the home view model fills. Item and
 * detail fetch by itemId; detail also sends a DetailsState to the detail view model and asks for
 * recommendations. Every item button navigates with the item's id in a Bundle.
 */
package app.ui

import android.os.Bundle

import app.core.AppState
import app.focus.DispatchCollector
import app.focus.ItemsViewModel
import app.focus.PollLoop
import app.viewmodel.DetailViewModel
import app.viewmodel.ThemeViewModel

import c1.e1_2
import c1.g3_2
import c1.p_2
import c1.u_2

import com.example.jellyclient2025.api.JellyfinItem

import focus.FocusTarget

import k7.a0_2

import kotlinx.coroutines.flow.flowOf

import lists.ListController

import screens.DetailsState

object Screens {
    /**
     * Every item button goes through here, so the item and detail routes always get their id under
     * the itemId key.
     */
    private fun open(navController: a0_2, route: String, itemId: String) =
        navController.navigate(route, Bundle().apply { putString("itemId", itemId) })

    /** A title and a button for each item; the first button takes [focus]. */
    private fun row(ui: u_2, title: String, items: List<JellyfinItem>, focus: FocusTarget?, onClick: (JellyfinItem) -> Unit) {
        ui.text(title)
        // takeIf gives focus only to index 0; an empty list draws no button, so no button takes
        // the target, and a null focus goes to every button.
        items.forEachIndexed { index, item -> ui.button(item.Name, focus.takeIf { index == 0 }) { onClick(item) } }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun HomeScreen(navController: a0_2, appState: AppState, timeoutMillis: Long, themeViewModel: ThemeViewModel, composer: p_2, changed: Int) {
        // The composer passed in must be a u_2, or this cast throws ClassCastException.
        val ui = composer as u_2
        val home = appState.homeViewModel
        // targets[0] and targets[1] go to the two rows, and targets[2] goes only to PollLoop.
        val lists = ui.remember { listOf(ListController(), ListController()) }
        val targets = ui.remember { listOf(FocusTarget(), FocusTarget(), FocusTarget()) }
        // Focus goes to the first row that has items once they arrive.
        ui.launchOnce {
            // The two home lists pass as g3_2 through unchecked casts, which the annotation on
            // HomeScreen silences; a new empty list comes just before targets[2].
            PollLoop(
                appState.itemsViewModel, e1_2(true), lists[0], lists[1],
                home.continueWatching as g3_2<List<*>>, home.favorites as g3_2<List<*>>,
                targets[0], targets[1], e1_2<List<*>>(emptyList<Any>()), targets[2]
            ).run(this)
        }
        // Both rows read value at draw time, so they stay empty until the lists are filled and the
        // screen is drawn again.
        row(ui, "Weiterschauen", home.continueWatching.value, targets[0]) { open(navController, "item", it.Id) }
        row(ui, "Favoriten", home.favorites.value, targets[1]) { open(navController, "item", it.Id) }
        // Browse and settings get no Bundle, because neither screen takes an item id.
        ui.button("Durchsuchen") { navController.navigate("browse") }
        ui.button("Einstellungen") { navController.navigate("settings") }
    }

    @JvmStatic
    fun ItemScreen(
        itemsViewModel: ItemsViewModel, detailViewModel: DetailViewModel, itemId: String, navController: a0_2,
        timeoutMillis: Long, composer: p_2, changed: Int
    ) {
        val ui = composer as u_2
        val item = ui.remember { e1_2<JellyfinItem?>(null) }
        // A failed fetch and an empty answer both leave the value null, so the title stays at the
        // loading text.
        ui.launchOnce { item.value = runCatching { itemsViewModel.fetchItem(itemId) }.getOrNull()?.items?.firstOrNull() }
        ui.text(item.value?.Name ?: "Lädt …")
        // Details opens with the same itemId whether or not the item has loaded.
        ui.button("Details") { open(navController, "detail", itemId) }
    }

    @JvmStatic
    fun BrowseScreen(
        detailViewModel: DetailViewModel, itemsViewModel: ItemsViewModel, navController: a0_2, appState: AppState,
        composer: p_2, changed: Int
    ) {
        val ui = composer as u_2
        val home = appState.homeViewModel
        val latest = ui.remember { e1_2<List<JellyfinItem>>(emptyList()) }
        ui.launchOnce {
            // Both loads pass empty parent and library ids; loadLibraryItems returns as soon as it
            // has launched, so the latest fetch does not wait for it.
            home.loadLibraryItems("", "")
            // On failure the latest row becomes empty instead of the error escaping.
            latest.value = runCatching { itemsViewModel.fetchLatestItems("") }.getOrDefault(emptyList())
        }
        // Browse rows take no focus target, and they open detail, not item.
        row(ui, "Bibliothek", home.libraryItems.value, null) { open(navController, "detail", it.Id) }
        row(ui, "Neu hinzugefügt", latest.value, null) { open(navController, "detail", it.Id) }
    }

    @JvmStatic
    fun DetailScreen(
        itemsViewModel: ItemsViewModel, detailViewModel: DetailViewModel, appState: AppState, itemId: String,
        navController: a0_2, is4k: Boolean, composer: p_2, changed: Int
    ) {
        val ui = composer as u_2
        val message = ui.remember { e1_2("") }
        ui.launchOnce {
            // Without a user id, the state carries an empty userId; DataTest shows the collector
            // loads nothing then.
            val userId = runCatching { itemsViewModel.currentUserId() }.getOrDefault("")
            // DataTest shows this collector loads details only when both ids are set and nothing
            // is loaded or loading yet.
            flowOf(DetailsState(userId, itemId)).collect(DispatchCollector(2, detailViewModel))
            // Recommendations start only after collect returns, with an empty library id.
            appState.homeViewModel.loadRecommendations(itemId, "")
        }
        // Read on each draw, so the name and the favourite button appear once details arrive.
        val details = detailViewModel.state.value?.details
        ui.text(details?.name ?: "Lädt …")
        if (is4k) ui.text("4K")
        // The button is drawn only when details exist; a missing userData counts as not a
        // favourite.
        if (details != null) {
            val label = if (details.userData?.IsFavorite == true) "Aus Favoriten entfernen" else "Zu Favoriten hinzufügen"
            ui.button(label) {
                // DataTest shows a failed toggle hands back the old detail, so the label stays as
                // it was and only the message changes.
                itemsViewModel.toggleFavorite(details) { updated, text ->
                    detailViewModel.state.value = detailViewModel.state.value?.copy(details = updated)
                    message.value = text
                }
            }
        }
        // Always drawn, and empty before any toggle, which is why AppTest expects an empty text on
        // the detail route.
        ui.text(message.value)
        row(ui, "Empfehlungen", appState.homeViewModel.recommendations.value, null) { open(navController, "detail", it.Id) }
    }
}
