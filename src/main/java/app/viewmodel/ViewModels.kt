/*
 * Declares the view model types the navigation host takes; only DetailViewModel and ThemeViewModel
 * extend a ViewModel.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

import screens.DetailsViewModel

/** The detail view model under the name the routes use. */
class DetailViewModel : DetailsViewModel()

class ThemeViewModel : ViewModel()

class ScrollViewModel

class ListViewModel

class ActionsViewModel

class MenuViewModel

class ToolbarViewModel

class FooterViewModel

class SettingsViewModel

class HeaderViewModel
