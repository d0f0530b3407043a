// Stand-in for the minified focus requester; focus.FocusTarget is the same thing by its full name.
package v1

import android.view.View

open class y_2 {
    var view: View? = null

    /** Throws while no view is attached, like a requester that is not placed yet. */
    fun a() {
        checkNotNull(view) { "Kein View zugeordnet" }.requestFocus()
    }
}
