/*
 * Sends one item's favorite change to the backend proxy and reports the result through the
 * callback as an item detail plus a status message. On success it first asks the view model to
 * reload favorites, then returns a copy carrying the new flag. On any failure it returns the
 * unchanged original.
 */
package app.focus

import com.example.jellyclient2025.api.BackendRetrofitClient
import com.example.jellyclient2025.api.FavoriteToggleRequest
import com.example.jellyclient2025.api.JellyfinItemDetailFull
import com.example.jellyclient2025.api.UserData

import kotlinx.coroutines.CancellationException

class FavoriteToggleJob(
    val userId: String,
    val itemId: String,
    val newIsFavorite: Boolean,
    val viewModel: ItemsViewModel,
    val onFavoriteChanged: (JellyfinItemDetailFull, String) -> Unit,
    val originalDetail: JellyfinItemDetailFull
) {
    suspend fun run() {
        try {
            val res = BackendRetrofitClient.api.toggleFavoriteProxy(
                FavoriteToggleRequest(
                    userId = userId,
                    itemId = itemId,
                    isFavorite = newIsFavorite
                )
            )

            // Both the HTTP status and the body's success flag must hold, so a 2xx reply with a
            // missing body or success false goes to the error branch.
            if (res.isSuccessful && res.body()?.success == true) {
                viewModel.refreshFavorites()

                // If the detail has no userData, a default UserData is created so the new flag
                // still ends up in the copy.
                val updatedDetail = originalDetail.copy(
                    userData = (originalDetail.userData ?: UserData())
                        .copy(IsFavorite = newIsFavorite)
                )

                onFavoriteChanged(
                    updatedDetail,
                    if (newIsFavorite) "Zu Favoriten hinzugefügt" else "Aus Favoriten entfernt"
                )
            } else {
                onFavoriteChanged(originalDetail, "Fehler beim Speichern")
            }

        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation stops the job instead of being reported as a
            // connection error.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            onFavoriteChanged(originalDetail, "Verbindungsfehler")
        }
    }
}
