// Stand-ins for a minified view owner and the helper that hands its value to the view.
package t0

import android.view.View

class l_2(@JvmField val j: View, private val value: Any?) {
    fun B() = value
}

object c_2 {
    fun b(value: Any?, view: View) {
        view.tag = value
    }
}
