package app.nav;

import c1.v_2;

import app.core.AppState;
import app.focus.ItemsViewModel;
import app.host.AppNavHostKt;
import app.viewmodel.ActionsViewModel;
import app.viewmodel.DetailViewModel;
import app.viewmodel.FooterViewModel;
import app.viewmodel.HeaderViewModel;
import app.viewmodel.ListViewModel;
import app.viewmodel.MenuViewModel;
import app.viewmodel.ScrollViewModel;
import app.viewmodel.SettingsViewModel;
import app.viewmodel.ThemeViewModel;
import app.viewmodel.ToolbarViewModel;

import k7.a0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds every dependency of the navigation host, so the composer can call it again with the same
 * instances.
 */
public final class NavHostContent implements Function2 {
	public final a0_2 session;
	public final ItemsViewModel navigator;
	public final DetailViewModel detailSource;
	public final ScrollViewModel scrollState;
	public final ThemeViewModel theme;
	public final ListViewModel listSource;
	public final ActionsViewModel actions;
	public final MenuViewModel menu;
	public final ToolbarViewModel toolbar;
	public final FooterViewModel footer;
	public final SettingsViewModel searchBar;
	public final AppState stateHolder;
	public final HeaderViewModel header;
	public final Function0 onDismiss;

	public NavHostContent(
			a0_2 navController, ItemsViewModel itemsViewModel, DetailViewModel detailViewModel, ScrollViewModel scrollViewModel, ThemeViewModel themeViewModel, ListViewModel listViewModel, ActionsViewModel actionsViewModel,
			MenuViewModel menuViewModel, ToolbarViewModel toolbarViewModel, FooterViewModel footerViewModel, SettingsViewModel settingsViewModel, AppState appState, HeaderViewModel headerViewModel, Function0 function0,
			int flags) {
		this.session = navController;
		this.navigator = itemsViewModel;
		this.detailSource = detailViewModel;
		this.scrollState = scrollViewModel;
		this.theme = themeViewModel;
		this.listSource = listViewModel;
		this.actions = actionsViewModel;
		this.menu = menuViewModel;
		this.toolbar = toolbarViewModel;
		this.footer = footerViewModel;
		this.searchBar = settingsViewModel;
		this.stateHolder = appState;
		this.header = headerViewModel;
		this.onDismiss = function0;
	}

	/**
	 * Both arguments are typed Object, so composer must really be a c1.p_2 or the cast fails.
	 */
	@Override
	public final Object invoke(Object composer, Object changed) {
		// Re-enters the host composable with fixed change flags on recomposition
		AppNavHostKt.AppNavHost(
				session, navigator, detailSource, scrollState, theme, listSource, actions, menu, toolbar, footer, searchBar, stateHolder, header, onDismiss,
				(c1.p_2) composer, v_2.I(1227133505));
		return Unit.INSTANCE;
	}
}
