/*
 * Builds the object graph in onCreate (preferences, repository, view models, navigation controller
 * and NavHostContent) and draws into a vertical LinearLayout inside a ScrollView. Drawing always
 * goes through show(), which both the navigation controller's callback and every e1_2 change
 * reach, the latter posted to the layout's queue. show makes a new composer only when the current
 * entry object differs from the one last shown.
 */
package com.example.jellyclient2025

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView

import app.core.AppState
import app.focus.HomeViewModel
import app.focus.ItemsViewModel
import app.nav.NavHostContent
import app.viewmodel.ActionsViewModel
import app.viewmodel.DetailViewModel
import app.viewmodel.FooterViewModel
import app.viewmodel.HeaderViewModel
import app.viewmodel.ListViewModel
import app.viewmodel.MenuViewModel
import app.viewmodel.ScrollViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.ThemeViewModel
import app.viewmodel.ToolbarViewModel

import c1.e1_2
import c1.u_2

import data.JellyfinRepository

import k7.a0_2
import k7.j_2

import settings.UserPrefs

/** Shows the current route; shows it again when the route changes or loaded data arrives. */
class MainActivity : Activity() {
    lateinit var content: NavHostContent
    lateinit var composer: u_2
    private lateinit var screen: LinearLayout
    /**
     * Compared by identity in show; it is null until the first show, so that call has no old
     * composer to dispose.
     */
    private var shownEntry: j_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screen = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(screen) })
        val prefs = UserPrefs(this)
        val repository = JellyfinRepository(prefs)
        val itemsViewModel = ItemsViewModel(repository, prefs)
        // show reads content and composer, so navigation starts only at the end of onCreate, after
        // both content and onChange are set.
        val navController = a0_2 { show() }
        content = NavHostContent(
            navController, itemsViewModel, DetailViewModel(), ScrollViewModel(), ThemeViewModel(), ListViewModel(),
            ActionsViewModel(), MenuViewModel(), ToolbarViewModel(), FooterViewModel(), SettingsViewModel(),
            AppState(HomeViewModel(repository, prefs), itemsViewModel), HeaderViewModel(), { navController.popBackStack() }, 0
        )
        // Posting defers the redraw to the layout's message queue instead of drawing in the middle
        // of a change; a later activity's assignment replaces this one.
        e1_2.onChange = Runnable { screen.post { show() } }
        navController.navigate("home")
    }

    /** A new route gets a new composer, so its remembered state starts afresh. */
    fun show() {
        val entry = content.navController.current
        if (entry !== shownEntry) {
            // The old composer is disposed before a new one takes over the same layout.
            if (shownEntry != null) composer.dispose()
            composer = u_2(screen)
            shownEntry = entry
        }
        // This runs even when the entry is unchanged, redrawing with the kept composer.
        composer.render { content.invoke(composer, 0) }
    }
}
