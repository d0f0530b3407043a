// Stand-in for the error reporter: logs the message and the error under the tag.
package logging

import android.util.Log

object ErrorReporter {
    fun report(error: Throwable, message: StringBuilder, tag: String) {
        Log.e(tag, message.append(error.message).toString(), error)
    }
}
