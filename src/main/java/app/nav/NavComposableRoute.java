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

/**
 * Serves two routes. The constructor that ran fixes mode, and mode decides both the screen and how
 * navigator and host are cast.
 */
public final class NavComposableRoute implements Function4 {
    public final int mode;
    public final Object navigator;
    public final ViewModel host;
    public final a0_2 session;
    public final long timeoutMillis;

    /**
     * In mode 0, navigator is an AppState and host is a ThemeViewModel.
     */
    public NavComposableRoute(a0_2 navController, AppState appState, long j, ThemeViewModel themeViewModel) {
        this.mode = 0;
        this.session = navController;
        this.navigator = appState;
        this.timeoutMillis = j;
        this.host = themeViewModel;
    }

    /**
     * In mode 1, navigator is an ItemsViewModel and host is a DetailViewModel.
     */
    public NavComposableRoute(ItemsViewModel itemsViewModel, DetailViewModel detailViewModel, a0_2 navController, long j) {
        this.mode = 1;
        this.navigator = itemsViewModel;
        this.host = detailViewModel;
        this.session = navController;
        this.timeoutMillis = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Unit unit = Unit.INSTANCE;
        // Mode 0 reads only the composer, the third argument. The other mode also reads the back
        // stack entry, the second.
        switch (this.mode) {
            case 0:
                c1.p_2 composer = (c1.p_2) obj3;
                Screens.HomeScreen(this.session, (AppState) this.navigator, this.timeoutMillis, (ThemeViewModel) this.host, composer, 0);
                return unit;
            default:
                k7.j_2 backStackEntry2 = (k7.j_2) obj2;
                c1.p_2 composer2 = (c1.p_2) obj3;
                BaseBundle bundleA = backStackEntry2.p.a();
                // A missing bundle and a missing itemId both end as an empty string, so ItemScreen
                // never gets null.
                String string = bundleA != null ? bundleA.getString("itemId") : null;
                if (string == null) {
                    string = "";
                }
                Screens.ItemScreen((ItemsViewModel) this.navigator, (DetailViewModel) this.host, string, this.session, this.timeoutMillis, composer2, 0);
                return unit;
        }
    }
}
