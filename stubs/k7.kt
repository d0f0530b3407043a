// Stand-in for the minified navigation controller: a back stack of routes with their arguments.
package k7

import android.os.Bundle

class a0_2(private val onChange: () -> Unit = {}) {
    val backStack = ArrayList<j_2>()
    val current get() = backStack.last()

    fun navigate(route: String, arguments: Bundle? = null) {
        backStack.add(j_2(route, n7.c_2(arguments)))
        onChange()
    }

    fun popBackStack(): Boolean {
        if (backStack.size < 2) return false
        backStack.removeAt(backStack.lastIndex)
        onChange()
        return true
    }
}

/** A back stack entry. */
class j_2(val route: String, @JvmField val p: n7.c_2)
