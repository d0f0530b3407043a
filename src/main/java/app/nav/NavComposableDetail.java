/*
 * Renders one of two navigation destinations as a four-argument function, chosen by which
 * constructor built the object: mode 0 shows the browse screen and mode 1 shows the detail screen.
 * The detail screen also reads itemId and is4k from the back-stack entry's argument bundle. Both
 * screens receive the same view models, app state and nav controller.
 */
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

public final class NavComposableDetail implements Function4 {
    public final int mode;
    public final ItemsViewModel itemsViewModel;
    public final DetailViewModel detailViewModel;
    public final AppState appState;
    public final a0_2 navController;

    /**
     * Detail-screen constructor (mode 1). Its parameter order differs from the browse constructor,
     * which is what tells the two overloads apart.
     */
    public NavComposableDetail(ItemsViewModel itemsViewModel, DetailViewModel detailViewModel, AppState appState, a0_2 navController) {
        this.mode = 1;
        this.itemsViewModel = itemsViewModel;
        this.detailViewModel = detailViewModel;
        this.appState = appState;
        this.navController = navController;
    }

    public NavComposableDetail(DetailViewModel detailViewModel, ItemsViewModel itemsViewModel, a0_2 navController, AppState appState) {
        this.mode = 0;
        this.detailViewModel = detailViewModel;
        this.itemsViewModel = itemsViewModel;
        this.navController = navController;
        this.appState = appState;
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object flags) {
        // The cast runs before the switch, so even the browse branch throws ClassCastException if
        // entry is a different non-null type.
        k7.j_2 backStackEntry = (k7.j_2) entry;
        switch (this.mode) {
            case 0:
                Screens.BrowseScreen(detailViewModel, itemsViewModel, navController, appState, (p_2) composer, 0);
                return Unit.INSTANCE;
            default:
                n7.c_2 arguments = backStackEntry.p;
                BaseBundle bundle = arguments.a();
                // A missing bundle or missing key both end in an empty id, so a route without
                // itemId still opens the detail screen with "".
                String itemId = bundle != null ? bundle.getString("itemId") : null;
                if (itemId == null) {
                    itemId = "";
                }
                BaseBundle bundleAgain = arguments.a();
                // With no bundle the flag is false; Bundle.getBoolean also returns false for an
                // absent key.
                boolean is4k = bundleAgain != null ? bundleAgain.getBoolean("is4k") : false;
                Screens.DetailScreen(itemsViewModel, detailViewModel, appState, itemId, navController, is4k, (p_2) composer, 0);
                return Unit.INSTANCE;
        }
    }
}
