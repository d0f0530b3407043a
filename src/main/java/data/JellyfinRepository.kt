/*
 * Wraps each backend call the view models need, fetching the interface from BackendRetrofitClient
 * on every call so that a changed base URL is picked up. Most methods pass their ids straight
 * through; savePlaybackPosition looks the user id up itself.
 */
package data

import com.example.jellyclient2025.api.BackendRetrofitClient
import com.example.jellyclient2025.api.ItemsResponse
import com.example.jellyclient2025.api.JellyfinItem

import settings.UserPrefs

/** The backend calls the view models make; calls without a user id act for the logged-in user. */
class JellyfinRepository(private val prefs: UserPrefs) {
    private val api get() = BackendRetrofitClient.api

    /**
     * The item id goes in as Ids, with no parent or library, so the one item comes back inside a
     * list.
     */
    suspend fun getItem(userId: String, itemId: String): ItemsResponse? = api.getItems(userId, itemId, null, null)

    /**
     * The API takes the series id first and the user second, the reverse of this method.
     */
    suspend fun getItems(userId: String, seriesId: String, seasonId: String): ItemsResponse? =
        api.getEpisodes(seriesId, userId, seasonId)

    suspend fun fetchItems(userId: String, parentId: String, libraryId: String): ItemsResponse? =
        api.getItems(userId, null, parentId, libraryId)

    suspend fun getLatestItems(userId: String, parentId: String): ItemsResponse? = api.getLatestItems(userId, parentId)

    suspend fun getFavorites(userId: String): List<JellyfinItem> = api.getFavoritesHybrid(userId)

    suspend fun updateItemState(userId: String, itemId: String, prop: String, value: String) {
        api.updateItemState(userId, itemId, prop, value)
    }

    suspend fun savePlaybackPosition(itemId: String, ticks: Long) {
        // With no stored user id, an empty string becomes the user path segment; getUserId blocks
        // this thread until the store answers.
        api.savePlaybackPosition(prefs.getUserId() ?: "", itemId, ticks)
    }

    suspend fun setWatchedState(currentUserId: String, userId: String, itemId: String, watched: String) {
        api.setWatched(userId, itemId, watched)
    }
}
