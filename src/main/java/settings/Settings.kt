/*
 * Opens the app's preferences DataStore and reads the logged-in user id from it, both as a flow
 * and as a blocking one-off read. SettingsStore keeps one store per file path, so every UserPrefs
 * in the process shares it. The edit classes are suspend functions that each write one typed key,
 * built from an id and an int; they fit the edit type StoreEditor.edit takes.
 */
package settings

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import java.io.File

import kotlin.coroutines.Continuation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/** One preferences store per app data folder. */
object SettingsStore {
    /**
     * Keyed by file path because DataStore allows only one active instance per file; a second one
     * for the same file fails when used.
     */
    private val stores = HashMap<String, DataStore<Preferences>>()

    @Synchronized
    fun of(context: Context): DataStore<Preferences> {
        val file = File(context.filesDir, "datastore/settings.preferences_pb")
        // getOrPut under the object lock returns the existing store, so two UserPrefs built in one
        // process share one instance.
        return stores.getOrPut(file.path) { PreferenceDataStoreFactory.create { file } }
    }
}

class SettingsRepository(val context: Context)

/** The logged-in user as the store holds it. */
class UserPrefs(context: Context) {
    private val store = SettingsStore.of(context)

    /**
     * distinctUntilChanged means writing the same id twice emits once, and changes to other keys
     * emit nothing here.
     */
    val userIdFlow: Flow<String?> = store.data.map { it[USER_ID] }.distinctUntilChanged()
    /**
     * True whenever the key is present, whatever string it holds; only a missing key reads as
     * logged out.
     */
    val loggedInFlow: Flow<Boolean> = userIdFlow.map { it != null }

    /**
     * runBlocking holds the calling thread until the first snapshot is read, so on the main thread
     * it waits for disk.
     */
    fun getUserId(): String? = runBlocking { store.data.first()[USER_ID] }

    companion object {
        val USER_ID = stringPreferencesKey("userId")
    }
}

// Edits of the preferences; the int picks the key, the continuation argument is always null.

class StringValueEdit(val id: String, val key: Int, val value: String, completion: Continuation<*>?) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // For example, id "a" with key 2 writes a.text2.
        preferences[stringPreferencesKey("$id.text$key")] = value
    }
}

/** A null number removes the entry. */
class IntValueEdit(val number: Int?, val id: String, completion: Continuation<*>?, val key: Int) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // For example, id "a" with key 3 gives a.number3.
        val preferenceKey = intPreferencesKey("$id.number$key")
        if (number == null) preferences.remove(preferenceKey) else preferences[preferenceKey] = number
    }
}

class RepositoryValueEdit(
    val repository: SettingsRepository,
    val id: String,
    val value: String,
    completion: Continuation<*>?,
    val key: Int
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // The source prefix keeps this apart from a text edit with the same id and int.
        preferences[stringPreferencesKey("$id.source$key")] = value
    }
}

class FlagEdit(val enabled: Boolean, completion: Continuation<*>?, val key: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // No id goes into this key, so flagN is shared by all ids: for example, key 1 always
        // writes flag1.
        preferences[booleanPreferencesKey("flag$key")] = enabled
    }
}
