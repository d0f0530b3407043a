// Stand-in for the minified list state; lists.ListController is the same thing by its full name.
package d0

open class v_2 {
    var firstVisibleItemIndex = 0

    fun j(index: Int) {
        firstVisibleItemIndex = index
    }
}
