/*
 * Renders the home or item destination, depending on which constructor built it: mode 0 shows the
 * home screen, mode 1 the item screen for the back-stack entry's itemId. The untyped fields
 * navigator and host hold different types in each mode and are cast back in invoke, so the mode
 * and the field contents must stay matched.
 */
package app.nav;

import android.os.BaseBundle;

import androidx.lifecycle.ViewModel;

import app.core.AppState;
import app.focus.ItemsViewModel;
import app.ui.Screens;
import app.viewmodel.DetailViewModel;
import app.viewmodel.ThemeViewModel;

import k7.a0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class NavComposableRoute implements Function4 {
    public final int mode;
    /**
     * AppState in mode 0, ItemsViewModel in mode 1.
     */
    public final Object navigator;
    /**
     * ThemeViewModel in mode 0, DetailViewModel in mode 1.
     */
    public final ViewModel host;
    public final a0_2 navController;
    /**
     * Passed unchanged to whichever screen is shown.
     */
    public final long timeoutMillis;

    public NavComposableRoute(a0_2 navController, AppState appState, long timeoutMillis, ThemeViewModel themeViewModel) {
        this.mode = 0;
        this.navController = navController;
        this.navigator = appState;
        this.timeoutMillis = timeoutMillis;
        this.host = themeViewModel;
    }

    public NavComposableRoute(ItemsViewModel itemsViewModel, DetailViewModel detailViewModel, a0_2 navController, long timeoutMillis) {
        this.mode = 1;
        this.navigator = itemsViewModel;
        this.host = detailViewModel;
        this.navController = navController;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object flags) {
        switch (this.mode) {
            case 0:
                Screens.HomeScreen(this.navController, (AppState) this.navigator, this.timeoutMillis, (ThemeViewModel) this.host, (c1.p_2) composer, 0);
                return Unit.INSTANCE;
            default:
                // Only the item branch casts entry, so the home branch ignores it.
                k7.j_2 backStackEntry = (k7.j_2) entry;
                BaseBundle bundle = backStackEntry.p.a();
                String itemId = bundle != null ? bundle.getString("itemId") : null;
                // A missing bundle or key gives an empty item id rather than null.
                if (itemId == null) {
                    itemId = "";
                }
                Screens.ItemScreen((ItemsViewModel) this.navigator, (DetailViewModel) this.host, itemId, this.navController, this.timeoutMillis, (c1.p_2) composer, 0);
                return Unit.INSTANCE;
        }
    }
}
