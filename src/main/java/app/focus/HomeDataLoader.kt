/*
 * Runs as a coroutine block that loads one part of the home screen for userId into HomeViewModel:
 * continue-watching when kind is 0, favorites when 1, and a full refresh for any other kind.
 */
package app.focus

import android.util.Log

import com.example.jellyclient2025.api.BackendRetrofitClient

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class HomeDataLoader : suspend (CoroutineScope) -> Any? {
    val kind: Int
    val viewModel: HomeViewModel
    val userId: String

    /**
     * This two-argument constructor always sets kind 2, the refresh path.
     */
    constructor(viewModel: HomeViewModel, userId: String) {
        kind = 2
        this.viewModel = viewModel
        this.userId = userId
    }

    constructor(userId: String, viewModel: HomeViewModel, kind: Int) {
        this.kind = kind
        this.userId = userId
        this.viewModel = viewModel
    }

    /**
     * Kinds 0 and 1 catch every Exception but cancellation and return Unit. A failure clears
     * favorites but keeps the previous continue-watching list. Any other kind returns refresh's
     * result.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                try {
                    val list = BackendRetrofitClient.api.getResumeHybrid(userId)
                    viewModel.continueWatching.value = list
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.e("HOME", "Fehler beim Laden von Continue Watching: " + e.message)
                }
                return Unit
            }
            1 -> {
                // Read before the try so the catch can reset the same state to an empty list.
                val favorites = viewModel.favorites
                try {
                    val list = BackendRetrofitClient.api.getFavoritesHybrid(userId)
                    println("🧪 Backend favorites = " + list.size)
                    favorites.value = list
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.e("HomeViewModel", "❌ Fehler beim Laden der Backend-Favoriten: " + e.message)
                    favorites.value = emptyList()
                }
                return Unit
            }
            else -> return viewModel.refresh(userId)
        }
    }
}
