// Stand-ins for text value types: styled text and packed ranges.
package text

class StyledText(val text: String)

object RangeBuilder {
    fun of(start: Int, end: Int) = b3.d0_2.b(start, end)
}

object RangeOps {
    fun start(range: Long) = (range shr 32).toInt()

    fun end(range: Long) = range.toInt()

    fun isCollapsed(range: Long) = start(range) == end(range)
}
