/*
 * Drives the app end to end under Robolectric against a BackendServer. Before each test the server
 * starts, the user logs in as demo, MainActivity is built, and the test waits until both home
 * lists show a known title. Tests then click buttons by their text and compare the texts on
 * screen. shows demands the full ordered list and prints what was there when the wait fails.
 */
package app

import android.os.Bundle

import app.action.ScreenCallback

import backend.BackendServer

import com.example.jellyclient2025.MainActivity

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start and the five routes, clicked through as a person would. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private lateinit var backend: BackendServer
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        backend = startBackend()
        // Logging in before the activity is built means the home view model sees demo on its first
        // collection.
        logIn("demo")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Every test therefore begins from a home screen whose two lists are already filled.
        assertTrue(settle { "Der Leuchtturm" in texts(activity) && "Nachtzug nach Norden" in texts(activity) })
    }

    @After
    fun stop() = backend.stop()

    /**
     * Equality fails on any extra, missing or reordered text, unlike a contains check.
     */
    private fun shows(vararg texts: String) = settle { texts(activity) == texts.toList() }.also { if (!it) println("SHOWN " + texts(activity)) }

    @Test
    fun homeShowsContinueWatchingAndFavouritesOfTheUser() {
        // The order is each row's title, then its items, then the next row, with the two buttons
        // last, as HomeScreen draws them.
        assertTrue(shows("Weiterschauen", "Nachtzug nach Norden", "Folge 1: Ankunft", "Favoriten", "Der Leuchtturm", "Hafenwache",
            "Durchsuchen", "Einstellungen"))
    }

    @Test
    fun itemRouteShowsTheItem() {
        click(activity, "Folge 1: Ankunft")
        // The item route shows the fetched name above its Details button.
        assertTrue(shows("Folge 1: Ankunft", "Details"))
    }

    @Test
    fun browseRouteListsLibraryAndLatestItems() {
        click(activity, "Durchsuchen")
        // Some titles appear twice because the library and latest rows list overlapping items in
        // different orders.
        assertTrue(shows("Bibliothek", "Der Leuchtturm", "Nachtzug nach Norden", "Bergsommer", "Hafenwache",
            "Neu hinzugefügt", "Nachtzug nach Norden", "Hafenwache", "Der Leuchtturm", "Bergsommer"))
    }

    @Test
    fun detailRouteLoadsDetailsAndRecommendationsAndTogglesFavourite() {
        click(activity, "Nachtzug nach Norden")
        // Waits for the item screen's Details button to be drawn before clicking it.
        settle { "Details" in texts(activity) }
        click(activity, "Details")
        // The empty text is the message line before any toggle.
        assertTrue(shows("Nachtzug nach Norden", "Zu Favoriten hinzufügen", "", "Empfehlungen", "Der Leuchtturm", "Bergsommer"))
        click(activity, "Zu Favoriten hinzufügen")
        assertTrue(shows("Nachtzug nach Norden", "Aus Favoriten entfernen", "Zu Favoriten hinzugefügt", "Empfehlungen",
            "Der Leuchtturm", "Bergsommer"))
        // Checks that the backend stored the change, not only that the screen changed.
        assertEquals(true, backend.userData("demo", "m2")["IsFavorite"])
    }

    @Test
    fun detailRouteMarksFourK() {
        // Navigates directly with is4k in the Bundle, since the app's own buttons never set it.
        activity.content.navController.navigate("detail", Bundle().apply { putString("itemId", "m3"); putBoolean("is4k", true) })
        assertTrue(settle { texts(activity).take(2) == listOf("Bergsommer", "4K") })
    }

    @Test
    fun settingsBackReturnsHome() {
        click(activity, "Einstellungen")
        assertTrue(shows("Einstellungen", "Zurück"))
        click(activity, "Zurück")
        assertTrue(settle { texts(activity).first() == "Weiterschauen" })
    }

    @Test
    fun navHostContentReentersWithTheSameInstances() {
        click(activity, "Einstellungen")
        settle { "Zurück" in texts(activity) }
        // single fails unless the slots hold exactly one ScreenCallback.
        val callback = activity.composer.slots.single { it is ScreenCallback }
        activity.show()
        // assertSame, not equals: redrawing with an unchanged entry must give back the very same
        // callback instance.
        assertSame(callback, activity.composer.slots.single { it is ScreenCallback })
    }
}
