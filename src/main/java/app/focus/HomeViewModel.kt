/*
 * Holds the home lists (continue watching, favourites, recommendations and library items), each
 * starting empty, and fills them through loaders launched in the view model's scope. Construction
 * starts collecting the stored user id. PendingFocus keeps its key in one process-wide object,
 * apart from any instance.
 */
package app.focus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import c1.e1_2

import com.example.jellyclient2025.api.JellyfinItem

import data.JellyfinRepository

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import settings.UserPrefs

/** The list key whose position a pending focus keeps; null moves lists back to the top. */
object PendingFocus {
    var key: String? = null
}

/**
 * reloadAll does nothing while currentUserId is null; DataTest shows it following the stored user
 * after a switch.
 */
class HomeViewModel(val repository: JellyfinRepository, private val prefs: UserPrefs) : ViewModel() {
    var currentUserId: String? = null
    val continueWatching = e1_2<List<JellyfinItem>>(emptyList())
    val favorites = e1_2<List<JellyfinItem>>(emptyList())
    val recommendations = e1_2<List<JellyfinItem>>(emptyList())
    val libraryItems = e1_2<List<JellyfinItem>>(emptyList())

    // Every stored user id reaches the init observer; a new one reloads the home lists.
    init {
        viewModelScope.launch { prefs.userIdFlow.collect(DispatchCollector(0, this@HomeViewModel)) }
    }

    /**
     * Throws IllegalStateException when no user id is stored, after a blocking store read.
     */
    fun resolveUserId(): String = prefs.getUserId() ?: error("No userId in prefs")

    fun reloadAll() {
        val userId = currentUserId ?: return
        viewModelScope.launch { HomeDataLoader(this@HomeViewModel, userId).invoke(this) }
    }

    /**
     * coroutineScope returns only once both loaders and any children they start are done; loader 0
     * finishes before loader 1 starts, and loader 1's result is returned.
     */
    suspend fun refresh(userId: String): Any? = coroutineScope {
        HomeDataLoader(userId, this@HomeViewModel, 0).invoke(this)
        HomeDataLoader(userId, this@HomeViewModel, 1).invoke(this)
    }

    /**
     * Each call launches a new job, and nothing here cancels an earlier one.
     */
    fun loadRecommendations(itemId: String, libraryId: String) =
        viewModelScope.launch { ItemsLoader(itemId, libraryId, this@HomeViewModel).invoke(this) }

    fun loadLibraryItems(parentId: String, libraryId: String) =
        viewModelScope.launch { ItemsLoader(this@HomeViewModel, parentId, libraryId).invoke(this) }
}
