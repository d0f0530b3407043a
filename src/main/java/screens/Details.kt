/*
 * Keeps one item's detail state and loads its full details from the backend by user and item id;
 * FilterViewModel starts its selected categories at Alles.
 */
package screens

import androidx.lifecycle.ViewModel

import c1.e1_2

import com.example.jellyclient2025.api.BackendRetrofitClient
import com.example.jellyclient2025.api.JellyfinItemDetailFull

import kotlinx.coroutines.flow.MutableStateFlow

data class DetailsState(
    val userId: String = "",
    val itemId: String = "",
    val details: JellyfinItemDetailFull? = null,
    val isLoading: Boolean = false
)

open class DetailsViewModel : ViewModel() {
    val state = e1_2<DetailsState?>(null)

    /** A failed load leaves the details empty and stops loading. */
    suspend fun loadDetails(itemId: String, userId: String) {
        // Both updates copy the current state, so while it is null nothing is recorded, not even
        // the loading flag.
        state.value = state.value?.copy(isLoading = true)
        // Any failure, HTTP or transport, becomes null details.
        val details = runCatching { BackendRetrofitClient.api.getItemDetails(userId, itemId) }.getOrNull()
        state.value = state.value?.copy(details = details, isLoading = false)
    }
}

class FilterViewModel : ViewModel() {
    val selectedCategories = MutableStateFlow(setOf("Alles"))
}
