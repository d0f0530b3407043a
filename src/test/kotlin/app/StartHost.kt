/*
 * Opens the start screen against a local backend with user demo logged in, waits until the screen
 * fills and prints every text it shows. The backend URL and the stored user id must be in place
 * before MainActivity is built.
 */
package app

import com.example.jellyclient2025.MainActivity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start command's host: the stand-in backend, a logged-in user and MainActivity under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class StartHost {
    @Test
    fun start() {
        val backend = startBackend()
        logIn("demo")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until Favoriten is neither the second text nor directly followed by Durchsuchen.
        settle { texts(activity).let { it[1] != "Favoriten" && it[it.indexOf("Favoriten") + 1] != "Durchsuchen" } }
        println("Startbildschirm (Backend ${backend.url}):")
        texts(activity).forEach { println("  $it") }
        backend.stop()
    }
}
