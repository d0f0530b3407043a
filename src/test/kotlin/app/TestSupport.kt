/*
 * Shared helpers for the Robolectric tests: starting the backend and handing its URL to the app
 * through the system property backend.url, storing a logged-in user id, and pumping the main
 * looper until a condition holds. The view helpers walk the whole tree under the content root
 * depth-first, each parent before its children. As a result, texts lists them in tree order, and
 * click picks the first TextView whose text matches exactly.
 */
package app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.datastore.preferences.core.edit

import backend.BackendServer

import java.io.File
import java.time.Duration

import kotlinx.coroutines.runBlocking

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import settings.SettingsStore
import settings.UserPrefs

/** Starts the stand-in backend on a free loopback port and points the app at it. */
fun startBackend(): BackendServer =
    BackendServer(File("stubs/backend/catalogue.json")).start(0).also { System.setProperty("backend.url", it.url) }

/** Stores [userId] as the app's preferences hold it after a login. */
fun logIn(userId: String) {
    // runBlocking makes the write finish before logIn returns.
    runBlocking { SettingsStore.of(RuntimeEnvironment.getApplication()).edit { it[UserPrefs.USER_ID] = userId } }
}

/** Runs the main thread's work, its clock following the real one, until [done] holds or 10 s pass. */
fun settle(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10000
    while (!done()) {
        // After 10 s, settle gives up and returns false; the caller decides what that means.
        if (System.currentTimeMillis() > end) return false
        // idleFor advances the main looper's clock by 10 ms and runs what falls due by then. The
        // real sleep gives other threads, such as the HTTP server's, time to answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
    return true
}

fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group ->
    (0 until group.childCount).flatMap { views(group.getChildAt(it)) }
} ?: emptyList())

fun shownViews(activity: Activity) = views(activity.findViewById<View>(android.R.id.content)!!)

fun texts(activity: Activity) = shownViews(activity).mapNotNull { (it as? TextView)?.text?.toString() }

fun click(activity: Activity, label: String) =
    shownViews(activity).first { it is TextView && it.text.toString() == label }.performClick()
