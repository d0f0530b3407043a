// Stand-in for the focus requester by its full name; it is a v1.y_2.
package focus

class FocusTarget : v1.y_2() {
    fun requestFocus() = a()
}
