package app.nav;

import android.os.BaseBundle;

import app.core.AppState;
import app.focus.ItemsViewModel;
import app.ui.Screens;
import app.viewmodel.DetailViewModel;

import c1.p_2;

import k7.a0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Mode 0 shows the browse screen and mode 1 the detail screen. The constructors differ only in
 * parameter order, so swapping the two view model arguments selects the other mode.
 */
public final class NavComposableDetail implements Function4 {
    public final int mode;
    public final ItemsViewModel navigator;
    public final DetailViewModel detailSource;
    public final AppState stateHolder;
    public final a0_2 session;

    public NavComposableDetail(ItemsViewModel itemsViewModel, DetailViewModel detailViewModel, AppState appState, a0_2 navController) {
        this.mode = 1;
        this.navigator = itemsViewModel;
        this.detailSource = detailViewModel;
        this.stateHolder = appState;
        this.session = navController;
    }

    public NavComposableDetail(DetailViewModel detailViewModel, ItemsViewModel itemsViewModel, a0_2 navController, AppState appState) {
        this.mode = 0;
        this.detailSource = detailViewModel;
        this.navigator = itemsViewModel;
        this.session = navController;
        this.stateHolder = appState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Unit unit = Unit.INSTANCE;
        int currentMode = this.mode;
        AppState appState = this.stateHolder;
        a0_2 navController = this.session;
        ItemsViewModel viewModel = this.navigator;
        DetailViewModel detailViewModel = this.detailSource;
        // The cast runs in both modes, although only the detail branch reads the entry.
        k7.j_2 backStackEntry = (k7.j_2) obj2;
        switch (currentMode) {
            case 0:
                p_2 composer = (p_2) obj3;
                Screens.BrowseScreen(detailViewModel, viewModel, navController, appState, composer, 0);
                return unit;
            default:
                p_2 composer2 = (p_2) obj3;
                n7.c_2 arguments = backStackEntry.p;
                BaseBundle bundleA = arguments.a();
                // A missing bundle and a missing itemId both become an empty string.
                String string = bundleA != null ? bundleA.getString("itemId") : null;
                if (string == null) {
                    string = "";
                }
                BaseBundle bundleA2 = arguments.a();
                // If there is no bundle or no is4k key, the value is false. The bundle is read a
                // second time here rather than reused.
                boolean z2 = bundleA2 != null ? bundleA2.getBoolean("is4k") : false;
                p_2 composer3 = composer2;
                Screens.DetailScreen(viewModel, detailViewModel, appState, string, navController, z2, composer3, 0);
                return unit;
        }
    }
}
