package app.focus

import android.util.Log

import c1.g3_2

import com.example.jellyclient2025.api.JellyfinItem

class HomeResetJob(
    val repository: d0.v_2,
    val itemsFlow: g3_2<List<JellyfinItem>>
) {
    suspend fun reset() {
        try {
            // Does nothing when the current list is empty.
            if (itemsFlow.value.isNotEmpty()) {
                repository.j(0)
            }
        } catch (e: Exception) {
            Log.e("HOME_RESET", "Fehler beim Resume-Reset")
        }
    }

    suspend fun resetQuietly() {
        try {
            if (itemsFlow.value.isNotEmpty()) {
                repository.j(0)
            }
        } catch (e: Exception) {
            // Fehler beim Zurückscrollen werden ignoriert
        }
    }
}
