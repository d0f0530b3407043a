// Stand-in for the grid state.
package grids

class GridController : d0.v_2() {
    companion object {
        fun moveToItem(controller: GridController, index: Int) = controller.j(index)
    }
}
