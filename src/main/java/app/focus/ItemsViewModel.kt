/*
 * Holds per-user item lists as state flows and forwards reads and writes to the repository, taking
 * the user id from prefs. Every operation passes through currentUserId. It throws when prefs hold
 * no id, and it wipes all item lists whenever the id differs from the cached one. An init
 * collector repeats this check on each login-state emission. Writes are launched in viewModelScope
 * and return immediately, while fetch functions suspend and return their results.
 */
package app.focus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.jellyclient2025.api.ItemsResponse
import com.example.jellyclient2025.api.JellyfinItem
import com.example.jellyclient2025.api.JellyfinItemDetailFull

import data.JellyfinRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import settings.UserPrefs

class ItemsViewModel(
    private val store: JellyfinRepository,
    private val prefs: UserPrefs
) : ViewModel() {

    /**
     * Null until the first check, so the first successful currentUserId call always counts as a
     * switch and clears the lists.
     */
    @Volatile
    private var cachedUserId: String? = null

    private val _resumeItems = MutableStateFlow<List<JellyfinItem>>(emptyList())
    val resumeItems: StateFlow<List<JellyfinItem>> = _resumeItems

    /**
     * The init collector stays subscribed for as long as viewModelScope lives, so the 5-second
     * WhileSubscribed timeout never stops sharing while the view model exists.
     */
    val loggedInState = prefs.loggedInFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )

    private val _favoriteItems = MutableStateFlow<List<JellyfinItem>>(emptyList())

    private val _latestItems = MutableStateFlow<List<JellyfinItem>>(emptyList())

    private val _nextUpItems = MutableStateFlow<List<JellyfinItem>>(emptyList())
    val nextUpItems: StateFlow<List<JellyfinItem>> = _nextUpItems

    private val _seriesItems = MutableStateFlow<List<JellyfinItem>>(emptyList())
    val seriesItems: StateFlow<List<JellyfinItem>> = _seriesItems

    private val _episodeItems = MutableStateFlow<List<JellyfinItem>>(emptyList())
    val episodeItems: StateFlow<List<JellyfinItem>> = _episodeItems

    private val _searchItems = MutableStateFlow<List<JellyfinItem>>(emptyList())

    private val _searchQuery = MutableStateFlow<List<JellyfinItem>>(emptyList())

    private val _playbackPosition = MutableStateFlow<List<JellyfinItem>>(emptyList())

    private val _watchedState = MutableStateFlow<List<JellyfinItem>>(emptyList())
    val watchedState: StateFlow<List<JellyfinItem>> = _watchedState

    private val _loadingState = MutableStateFlow<List<JellyfinItem>>(emptyList())
    val loadingState: StateFlow<List<JellyfinItem>> = _loadingState

    private val _errorMessage = MutableStateFlow<List<JellyfinItem>>(emptyList())
    val errorMessage: StateFlow<List<JellyfinItem>> = _errorMessage

    private val _selectedItem = MutableStateFlow<JellyfinItem?>(null)
    val selectedItem: StateFlow<JellyfinItem?> = _selectedItem
    private val _detailItem = MutableStateFlow<List<JellyfinItem>>(emptyList())
    private val _castItems = MutableStateFlow<List<JellyfinItem>>(emptyList())
    private val _extraItems = MutableStateFlow<List<JellyfinItem>>(emptyList())
    /**
     * filterEnabled, scrollIndex, isRefreshing and focusPending are not reset by clearLiveData and
     * survive a user switch.
     */
    private val _filterEnabled = MutableStateFlow(true)
    val filterEnabled: StateFlow<Boolean> = _filterEnabled
    private val _scrollIndex = MutableStateFlow(0)        // Speicherung Scroll Position
    val scrollIndex: StateFlow<Int> = _scrollIndex
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing
    val focusPending = MutableStateFlow(true)
    init {
        viewModelScope.launch {
            // Nutzerwechsel prüfen, sobald sich der Login-Status ändert
            loggedInState.collect {
                // Runs on every emission, including the initial false. When prefs hold no id, the
                // thrown error is swallowed and the cached id keeps its last value.
                try {
                    currentUserId()
                } catch (e: Exception) {
                    // kein Nutzer angemeldet
                }
            }
        }
    }
    fun clearLiveData() {
        _loadingState.value = emptyList()
        _resumeItems.value = emptyList()
        _searchQuery.value = emptyList()
        _searchItems.value = emptyList()
        _playbackPosition.value = emptyList()
        _watchedState.value = emptyList()
        _detailItem.value = emptyList()
        _castItems.value = emptyList()
        _errorMessage.value = emptyList()
        _extraItems.value = emptyList()
        _selectedItem.value = null
        _favoriteItems.value = emptyList()
        _latestItems.value = emptyList()
        _nextUpItems.value = emptyList()
        _seriesItems.value = emptyList()
        _episodeItems.value = emptyList()
    }

    /**
     * Example: with "a" cached and "b" in prefs, it prints the switch, caches "b", clears all
     * lists and returns "b". A second call with "b" returns without clearing. A null id from prefs
     * makes error() throw IllegalStateException.
     */
    fun currentUserId(): String {
        val idFromPrefs = prefs.getUserId() ?: error("No userId in prefs")

        if (cachedUserId != idFromPrefs) {
            println("🔁 USER SWITCH DETECTED (Manual Check): $cachedUserId -> $idFromPrefs")
            cachedUserId = idFromPrefs
            clearLiveData()
        }
        return idFromPrefs
    }

    suspend fun fetchItem(itemId: String): ItemsResponse? {
        // Without a user the id falls back to an empty string instead of throwing, so the
        // repository call still happens. fetchItems and fetchLatestItems do the same.
        val uid = try {
            currentUserId()
        } catch (e: Exception) {
            ""
        }
        return store.getItem(uid, itemId)
    }

    suspend fun fetchItems(parentId: String, itemId: String): List<JellyfinItem> {
        val uid = try {
            currentUserId()
        } catch (e: Exception) {
            ""
        }
        val response = store.getItems(uid, parentId, itemId)
        return response?.items ?: emptyList()
    }
    suspend fun fetchLatestItems(parentId: String): List<JellyfinItem> {
        val uid = try {
            currentUserId()
        } catch (e: Exception) {
            ""
        }
        val response = store.getLatestItems(uid, parentId)
        return response?.items ?: emptyList()
    }
    fun updateItemState(
        itemId: String,
        prop: String,
        value: String
    ) {
        // Unlike the fetch functions, write operations return without doing anything when no user
        // id is available.
        val uid = try {
            currentUserId()
        } catch (e: Exception) { return }
        viewModelScope.launch {
            store.updateItemState(uid, itemId, prop, value)
        }

    }

    fun loadEpisodes(seriesId: String, seasonId: String) {
        viewModelScope.launch {
            // seriesId is passed as parentId and seasonId as itemId, and the whole episode list is
            // replaced once the fetch completes.
            _episodeItems.value = fetchItems(seriesId, seasonId)
        }
    }

    fun refreshFavorites() {

        val userId = try {
            currentUserId()
        } catch (e: Exception) {
            return // ❌ stillschweigend abbrechen
        }

        println("🧪 refreshFavorites (Backend-Hybrid) called for userId='$userId'")

        viewModelScope.launch {
            // refreshFavorites returns before this assignment, and the list is replaced only when
            // the repository call finishes.
            _favoriteItems.value = store.getFavorites(userId)
        }
    }

    fun setPlaybackPosition(ticks: Long, itemId: String) {
        viewModelScope.launch {
            // The store takes the item id first and then the ticks, and no user id is passed.
            store.savePlaybackPosition(itemId, ticks)
        }
    }

    fun setLoading(value: Boolean) {
        _isRefreshing.value = value
    }

    fun toggleFavorite(
        itemDetail: JellyfinItemDetailFull,
        onFavoriteChanged: (JellyfinItemDetailFull, String) -> Unit
    ) {
        val uid = try {
            currentUserId()
        } catch (e: Exception) { return }

        // An item without an id makes the call a no-op, and the callback is never invoked.
        val id = itemDetail.id ?: return
        // Missing userData counts as not favorite: null userData gives isFavorite false, so
        // newIsFavorite is true.
        val isFavorite = itemDetail.userData?.IsFavorite == true
        val newIsFavorite = !isFavorite

        viewModelScope.launch {
            // Runs in viewModelScope, so clearing the view model cancels the request. The job
            // rethrows that cancellation, and the callback is not invoked.
            FavoriteToggleJob(
                userId = uid,
                itemId = id,
                newIsFavorite = newIsFavorite,
                viewModel = this@ItemsViewModel,
                onFavoriteChanged = onFavoriteChanged,
                originalDetail = itemDetail
            ).run()
        }
    }

    fun setWatchedState(userId: String, itemId: String, watched: String) {
        val uid = try {
            currentUserId()
        } catch (e: Exception) { return }

        viewModelScope.launch {
            // Passes both the user id from prefs and the caller's userId to the store.
            store.setWatchedState(uid, userId, itemId, watched)
        }
    }
}
