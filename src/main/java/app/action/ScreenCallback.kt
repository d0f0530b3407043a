/*
 * Acts as a no-argument screen action that first asks the items view model to refresh favourites,
 * then runs onBack.
 */
package app.action

import app.focus.ItemsViewModel
import app.viewmodel.DetailViewModel

/** A screen's action; kind 10 leaves the settings, whose changes the favourites may follow. */
class ScreenCallback(
    val detailViewModel: DetailViewModel,
    val itemsViewModel: ItemsViewModel,
    val onBack: () -> Any?,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        itemsViewModel.refreshFavorites()
        onBack()
    }
}
