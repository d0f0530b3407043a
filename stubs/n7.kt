// Stand-in for the minified navigation arguments holder.
package n7

import android.os.Bundle

class c_2(private val arguments: Bundle?) {
    fun a() = arguments
}
