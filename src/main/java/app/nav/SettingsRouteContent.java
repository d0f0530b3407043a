/*
 * Renders the settings screen and hands it a ScreenCallback built from the detail and items view
 * models and onBack. The callback is kept in the composer's stored slot so that recompositions
 * reuse the same instance. It is rebuilt only when one of those three inputs changes or the slot
 * holds the o_2.a value.
 */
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

public final class SettingsRouteContent implements Function4 {
    /**
     * Passed straight to the screen and not part of the change check, so replacing it does not
     * rebuild the callback.
     */
    public final SettingsViewModel viewModel;
    public final AppState appState;
    public final DetailViewModel detailViewModel;
    public final ItemsViewModel itemsViewModel;
    /**
     * Reaches the screen only inside the callback, never directly.
     */
    public final Function0 onBack;

    public SettingsRouteContent(SettingsViewModel settingsViewModel, AppState appState, DetailViewModel detailViewModel, ItemsViewModel itemsViewModel, Function0 onBack) {
        this.viewModel = settingsViewModel;
        this.appState = appState;
        this.detailViewModel = detailViewModel;
        this.itemsViewModel = itemsViewModel;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composerObject, Object flags) {
        p_2 composer = (p_2) composerObject;
        // Same object as composer, cast to the type whose calls are used below.
        c1.u_2 composerImpl = (c1.u_2) composer;
        // Reuse the remembered callback unless one of its inputs changed
        boolean changed = composerImpl.h(detailViewModel) | composerImpl.h(itemsViewModel) | composerImpl.f(onBack);
        Object remembered = composerImpl.Q();
        if (changed || remembered == o_2.a) {
            remembered = new ScreenCallback(detailViewModel, itemsViewModel, onBack, 10);
            composerImpl.n0(remembered);
        }
        // Passing the stored instance keeps the callback's identity stable across recompositions
        // while its inputs stay the same.
        SettingsScreenKt.SettingsScreen(viewModel, appState, (Function0) remembered, composerImpl, 0);
        return Unit.INSTANCE;
    }
}
