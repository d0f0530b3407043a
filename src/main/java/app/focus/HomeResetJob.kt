/*
 * Wraps a call to j(0) on the controller as a suspend function value that can be launched in a
 * coroutine. Both paths make that call only when the list is non-empty. They differ only in
 * failure handling: one logs the exception, the other swallows it.
 */
package app.focus

import android.util.Log

import c1.g3_2

import com.example.jellyclient2025.api.JellyfinItem

import kotlinx.coroutines.CoroutineScope

class HomeResetJob(
    val controller: d0.v_2,
    val items: g3_2<List<JellyfinItem>>,
    val kind: Int = 2
) : suspend (CoroutineScope) -> Unit {
    // The form FocusResetSequence launches: kind 2 runs reset, 3 resetQuietly.
    @Suppress("UNCHECKED_CAST")
    constructor(controller: lists.ListController, items: observable.ObservableValue, completion: Any?, kind: Int) :
        this(controller, items as g3_2<List<JellyfinItem>>, kind)

    /**
     * Any kind other than 3, including the default 2, takes the logging path.
     */
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 3) resetQuietly() else reset()

    suspend fun reset() {
        try {
            // The value is read at call time, so an empty list skips the call entirely.
            if (items.value.isNotEmpty()) {
                controller.j(0)
            }
        } catch (e: Exception) {
            Log.e("HOME_RESET", "Fehler beim Resume-Reset")
        }
    }

    suspend fun resetQuietly() {
        try {
            if (items.value.isNotEmpty()) {
                controller.j(0)
            }
        } catch (e: Exception) {
            // Fehler beim Zurückscrollen werden ignoriert
        }
    }
}
