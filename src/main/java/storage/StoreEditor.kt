/*
 * Applies one preferences edit to the given store through DataStore's edit, which runs it
 * atomically and returns the updated preferences.
 */
package storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

object StoreEditor {
    suspend fun edit(store: DataStore<Preferences>, edit: suspend (MutablePreferences) -> Unit) = store.edit(edit)
}
