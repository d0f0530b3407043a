package app.core

import app.focus.HomeViewModel
import app.focus.ItemsViewModel

/** App-wide state the routes share. */
class AppState(val homeViewModel: HomeViewModel, val itemsViewModel: ItemsViewModel)
