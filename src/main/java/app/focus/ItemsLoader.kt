/*
 * Runs as a coroutine block that fills a HomeViewModel list for an item and library; which list
 * depends only on the constructor used, since argument order alone sets the kind.
 */
package app.focus

import com.example.jellyclient2025.api.BackendRetrofitClient

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class ItemsLoader : suspend (CoroutineScope) -> Any? {
    val kind: Int
    val viewModel: HomeViewModel
    val itemId: String
    val libraryId: String

    /**
     * Viewmodel-first order gives kind 1, which loads library items for the resolved user.
     */
    constructor(viewModel: HomeViewModel, itemId: String, libraryId: String) {
        kind = 1
        this.viewModel = viewModel
        this.itemId = itemId
        this.libraryId = libraryId
    }

    /**
     * Id-first order gives kind 0, which loads recommendations.
     */
    constructor(itemId: String, libraryId: String, viewModel: HomeViewModel) {
        kind = 0
        this.itemId = itemId
        this.libraryId = libraryId
        this.viewModel = viewModel
    }

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val recommendations = viewModel.recommendations
                try {
                    // The content type is fixed to movie; any failure other than cancellation
                    // clears recommendations to an empty list.
                    val response = BackendRetrofitClient.api.getRecommendations(itemId, "movie", libraryId)
                    recommendations.value = response.items
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    recommendations.value = emptyList()
                }
            }
            else -> {
                var userId = ""
                try {
                    userId = viewModel.resolveUserId()
                } catch (e: Exception) {
                    // without a user id the request is made with an empty one
                }
                // This call has no catch here, so its exceptions reach the caller; a null response
                // leaves libraryItems empty.
                val response = viewModel.repository.fetchItems(userId, itemId, libraryId)
                viewModel.libraryItems.value = response?.items ?: emptyList()
            }
        }
        return Unit
    }
}
