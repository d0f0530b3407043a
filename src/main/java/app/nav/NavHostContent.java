/*
 * Stores the fourteen navigation-host dependencies at construction, and on each invoke passes them
 * in a fixed order to AppNavHost with the given composer. The second invoke argument is never
 * read, so every call uses the stored instances and the same constant from v_2.I, whatever the
 * caller passes.
 */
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
	/**
	 * All fields are final and set only in the constructor, so each invoke sees the values given
	 * at construction.
	 */
	public final a0_2 navController;
	public final ItemsViewModel itemsViewModel;
	public final DetailViewModel detailViewModel;
	public final ScrollViewModel scrollState;
	public final ThemeViewModel theme;
	public final ListViewModel listSource;
	public final ActionsViewModel actions;
	public final MenuViewModel menu;
	public final ToolbarViewModel toolbar;
	public final FooterViewModel footer;
	public final SettingsViewModel settingsViewModel;
	public final AppState appState;
	public final HeaderViewModel header;
	/**
	 * Forwarded to AppNavHost as its last argument before the composer; this class never calls it
	 * itself.
	 */
	public final Function0 onDismiss;

	/**
	 * Each parameter fills one field, though some names change on the way, for example
	 * scrollViewModel becomes scrollState and listViewModel becomes listSource.
	 */
	public NavHostContent(
			a0_2 navController, ItemsViewModel itemsViewModel, DetailViewModel detailViewModel, ScrollViewModel scrollViewModel, ThemeViewModel themeViewModel, ListViewModel listViewModel, ActionsViewModel actionsViewModel,
			MenuViewModel menuViewModel, ToolbarViewModel toolbarViewModel, FooterViewModel footerViewModel, SettingsViewModel settingsViewModel, AppState appState, HeaderViewModel headerViewModel, Function0 onDismiss,
			int flags) {
		this.navController = navController;
		this.itemsViewModel = itemsViewModel;
		this.detailViewModel = detailViewModel;
		this.scrollState = scrollViewModel;
		this.theme = themeViewModel;
		this.listSource = listViewModel;
		this.actions = actionsViewModel;
		this.menu = menuViewModel;
		this.toolbar = toolbarViewModel;
		this.footer = footerViewModel;
		this.settingsViewModel = settingsViewModel;
		this.appState = appState;
		this.header = headerViewModel;
		this.onDismiss = onDismiss;
	}

	/**
	 * Both arguments are typed Object, so composer must really be a c1.p_2 or the cast fails.
	 */
	@Override
	public final Object invoke(Object composer, Object changed) {
		// Re-enters the host composable with fixed change flags on recomposition
		AppNavHostKt.AppNavHost(
				navController, itemsViewModel, detailViewModel, scrollState, theme, listSource, actions, menu, toolbar, footer, settingsViewModel, appState, header, onDismiss,
				(c1.p_2) composer, v_2.I(1227133505));
		// Function2 must return an object, so Unit is returned in place of any value from
		// AppNavHost.
		return Unit.INSTANCE;
	}
}
