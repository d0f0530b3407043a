/*
 * Calls the view models and loaders directly against a BackendServer, logged in as demo, with no
 * activity. Each test builds a fresh UserPrefs, repository and ItemsViewModel. Background work is
 * awaited with settle, while loaders and the detail collector run inside runBlocking. Some tests
 * stop the backend partway through to reach the failure paths, so the teardown has to cope with a
 * backend that is already stopped.
 */
package app

import android.os.Looper

import app.focus.DispatchCollector
import app.focus.HomeDataLoader
import app.focus.HomeViewModel
import app.focus.ItemsLoader
import app.focus.ItemsViewModel

import backend.BackendServer

import com.example.jellyclient2025.api.BackendRetrofitClient
import com.example.jellyclient2025.api.JellyfinItemDetailFull

import data.JellyfinRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import screens.DetailsState
import screens.DetailsViewModel

import settings.UserPrefs

/** The view models' calls against the stand-in backend, and what they do when it fails. */
@RunWith(RobolectricTestRunner::class)
class DataTest {
    private lateinit var backend: BackendServer
    private lateinit var prefs: UserPrefs
    private lateinit var repository: JellyfinRepository
    private lateinit var items: ItemsViewModel

    @Before
    fun start() {
        backend = startBackend()
        logIn("demo")
        prefs = UserPrefs(RuntimeEnvironment.getApplication())
        repository = JellyfinRepository(prefs)
        items = ItemsViewModel(repository, prefs)
    }

    @After
    fun stop() {
        // runCatching lets teardown pass even when a test has already stopped the backend.
        runCatching { backend.stop() }
    }

    /**
     * Compares lists by id only, so other fields never affect the asserts.
     */
    private fun ids(list: List<com.example.jellyclient2025.api.JellyfinItem>) = list.map { it.Id }

    @Test
    fun itemStateWritesReachTheBackend() {
        // None of the three writes is awaited, so the check below polls the backend's stored user
        // data until all three land.
        items.updateItemState("m1", "Rating", "5")
        items.setWatchedState("demo", "m2", "true")
        // Here the position comes before the item id.
        items.setPlaybackPosition(42L, "m3")
        assertTrue(settle {
            backend.userData("demo", "m1")["Rating"] == "5" && backend.userData("demo", "m2")["Played"] == true &&
                backend.userData("demo", "m3")["PlaybackPositionTicks"] == 42L
        })
        // This call goes straight to the API rather than through a view model.
        assertEquals(listOf("m3", "e1"), ids(runBlocking { BackendRetrofitClient.api.getResumeHybrid("demo") }))
    }

    @Test
    fun fetchesGiveTheBackendsAnswers() {
        // The pair check shows isRefreshing follows setLoading while filterEnabled reads true.
        items.setLoading(true)
        assertTrue(items.isRefreshing.value)
        items.setLoading(false)
        assertEquals(false to true, items.isRefreshing.value to items.filterEnabled.value)
        assertEquals(listOf("e1", "e2"), ids(runBlocking { items.fetchItems("s1", "s1s1") }))
        // Latest items come in the backend's order, m2, m1, m3, not sorted by id.
        assertEquals(listOf("m2", "m1", "m3"), ids(runBlocking { items.fetchLatestItems("filme") }))
        items.loadEpisodes("s1", "s1s1")
        assertTrue(settle { ids(items.episodeItems.value) == listOf("e1", "e2") })
        // Marks m3 as a favourite on the backend directly, so refreshFavorites has a change to
        // pick up.
        backend.userData("demo", "m3")["IsFavorite"] = true
        items.refreshFavorites()
        @Suppress("UNCHECKED_CAST")
        val favorites = ItemsViewModel::class.java.getDeclaredField("_favoriteItems").apply { isAccessible = true }
            .get(items) as MutableStateFlow<List<com.example.jellyclient2025.api.JellyfinItem>>
        assertTrue(settle { ids(favorites.value) == listOf("m1", "m3", "s1") })
    }

    /**
     * Turns the callback into a return value: it waits until the callback has fired, then hands
     * back the detail and the message.
     */
    private fun toggle(detail: JellyfinItemDetailFull): Pair<JellyfinItemDetailFull, String> {
        var result: Pair<JellyfinItemDetailFull, String>? = null
        items.toggleFavorite(detail) { changed, message -> result = changed to message }
        assertTrue(settle { result != null })
        return result!!
    }

    @Test
    fun favouriteToggleSavesAndHandsBackTheNewState() {
        // Starting from a detail with only an id, the first toggle adds a favourite.
        val (added, message) = toggle(JellyfinItemDetailFull("m3"))
        assertEquals("Zu Favoriten hinzugefügt" to true, message to added.userData?.IsFavorite)
        assertEquals(true, backend.userData("demo", "m3")["IsFavorite"])
        // Toggling the returned detail removes the favourite again, so that detail carries the new
        // state.
        assertEquals("Aus Favoriten entfernt", toggle(added).second)
        assertEquals(false, backend.userData("demo", "m3")["IsFavorite"])
    }

    @Test
    fun favouriteToggleFailuresHandTheOldDetailBack() {
        val unknown = JellyfinItemDetailFull("x9")
        // An id the backend does not know gets a save error message along with the unchanged
        // detail.
        assertEquals(unknown to "Fehler beim Speichern", toggle(unknown))
        backend.stop()
        val original = JellyfinItemDetailFull("m1")
        val (detail, message) = toggle(original)
        // On a connection failure, the very instance passed in comes back, not a copy.
        assertSame(original, detail)
        assertEquals("Verbindungsfehler", message)
    }

    @Test
    fun loadersOnFailureKeepContinueWatchingAndClearFavouritesAndRecommendations() = runBlocking {
        val home = HomeViewModel(repository, prefs)
        // In the combined ids, m2 and e1 are continue watching, m1 and s1 are favourites, and m2
        // and m3 are the recommendations for m1.
        HomeDataLoader("demo", home, 0).invoke(this)
        HomeDataLoader("demo", home, 1).invoke(this)
        ItemsLoader("m1", "", home).invoke(this)
        assertEquals(listOf("m2", "e1", "m1", "s1", "m2", "m3"),
            ids(home.continueWatching.value + home.favorites.value + home.recommendations.value))
        // After the stop, the same three calls keep continue watching as it was and empty the
        // other two lists.
        backend.stop()
        HomeDataLoader("demo", home, 0).invoke(this)
        HomeDataLoader("demo", home, 1).invoke(this)
        ItemsLoader("m1", "", home).invoke(this)
        assertEquals(listOf("m2", "e1"), ids(home.continueWatching.value + home.favorites.value + home.recommendations.value))
    }

    @Test
    fun userSwitchClearsCachedListsAndReloadsHome() {
        val home = HomeViewModel(repository, prefs)
        // Constructing HomeViewModel alone loads demo's favourites, through its collection of the
        // user id.
        assertTrue(settle { ids(home.favorites.value) == listOf("m1", "s1") })
        items.loadEpisodes("s1", "s1s1")
        assertTrue(settle { items.episodeItems.value.isNotEmpty() })
        // Gives gast its data before the switch, so gast's favourites are exactly m3.
        backend.userData("gast", "m3")["IsFavorite"] = true
        // Changing the stored user is the only trigger here; no reload is called.
        logIn("gast")
        assertTrue(settle { home.currentUserId == "gast" && ids(home.favorites.value) == listOf("m3") })
        // The items view model follows the switch too, and drops the episodes loaded for the
        // previous user.
        assertEquals("gast", items.currentUserId())
        assertTrue(items.episodeItems.value.isEmpty())
    }

    @Test
    fun detailsLoadOnlyOnceBothIdsAreKnownAndNothingIsLoadedOrLoading() = runBlocking {
        val details = DetailsViewModel()
        val loaded = DetailsState("demo", "m1", JellyfinItemDetailFull("m1"))
        // Each state must pass through unchanged: a missing user id, a missing item id, a load
        // already running, or details already present.
        for (waiting in listOf(DetailsState("", "m1"), DetailsState("demo", ""), DetailsState("demo", "m1", isLoading = true), loaded)) {
            DispatchCollector(2, details).emit(waiting)
            // Idling the main looper lets any load the collector might start finish before the
            // state is compared.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(waiting, details.state.value)
        }
        // With both ids set and nothing loaded or loading, the collector loads the details for m1.
        DispatchCollector(2, details).emit(DetailsState("demo", "m1"))
        assertTrue(settle { details.state.value?.details?.name == "Der Leuchtturm" })
        // The loading flag is cleared once the details arrive.
        assertEquals(false, details.state.value?.isLoading)
    }
}
