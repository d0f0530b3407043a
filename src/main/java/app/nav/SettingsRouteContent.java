package app.nav;

import app.action.ScreenCallback;
import app.core.AppState;
import app.focus.ItemsViewModel;
import app.ui.SettingsScreenKt;
import app.viewmodel.DetailViewModel;
import app.viewmodel.SettingsViewModel;

import c1.o_2;
import c1.p_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * Supplies the settings route content. The back callback is built once and reused across
 * recompositions.
 */
public final class SettingsRouteContent implements Function4 {
    public final SettingsViewModel viewModel;
    public final AppState stateHolder;
    public final DetailViewModel settingsSource;
    public final ItemsViewModel navigator;
    public final Function0 onBack;

    public SettingsRouteContent(SettingsViewModel settingsViewModel, AppState appState, DetailViewModel detailViewModel, ItemsViewModel itemsViewModel, Function0 function0) {
        this.viewModel = settingsViewModel;
        this.stateHolder = appState;
        this.settingsSource = detailViewModel;
        this.navigator = itemsViewModel;
        this.onBack = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        p_2 composer = (p_2) obj3;
        SettingsViewModel settingsViewModel = this.viewModel;
        AppState appState = this.stateHolder;
        DetailViewModel detailViewModel = this.settingsSource;
        ItemsViewModel itemsViewModel = this.navigator;
        Function0 function0 = this.onBack;
        c1.u_2 composerImpl = (c1.u_2) composer;
        // Reuse the remembered callback unless one of its inputs changed
        boolean changed = composerImpl.h(detailViewModel) | composerImpl.h(itemsViewModel) | composerImpl.f(function0);
        Object remembered = composerImpl.Q();
        if (changed || remembered == o_2.a) {
            // The callback captures exactly the three values checked above. A new captured value
            // must join that check, or a stale callback keeps being reused.
            remembered = new ScreenCallback(detailViewModel, itemsViewModel, function0, 10);
            composerImpl.n0(remembered);
        }
        // The view model and app state are outside the change check, so changing only them still
        // reuses the stored callback.
        SettingsScreenKt.SettingsScreen(settingsViewModel, appState, (Function0) remembered, composerImpl, 0);
        return Unit.INSTANCE;
    }
}
