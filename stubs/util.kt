// Stand-in for the map helper: the value at a position in the map's order.
package util

object MapLookup {
    fun valueAt(index: Int, map: Map<*, *>) = map.values.elementAtOrNull(index)
}
