// Stand-in for the list state by its full name; it is a d0.v_2.
package lists

class ListController : d0.v_2() {
    companion object {
        fun jumpToItem(controller: ListController, index: Int) = controller.j(index)

        fun moveToItem(controller: ListController, index: Int) = controller.j(index)
    }
}
