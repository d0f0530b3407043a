// Stand-ins for minified text layout classes: the layout's text and its word boundaries.
package b3

class j0_2(text: String) {
    @JvmField val a = Input(text)

    class Input(text: String) {
        @JvmField val a = Text(text)
    }

    class Text(@JvmField val j: String)

    /** The word around [offset], packed as a range. */
    fun j(offset: Int): Long {
        val text = a.a.j
        var start = offset
        while (start > 0 && text[start - 1].isLetterOrDigit()) start--
        var end = offset
        while (end < text.length && text[end].isLetterOrDigit()) end++
        return d0_2.b(start, end)
    }
}

object d0_2 {
    /** Packs start and end into one range value. */
    @JvmStatic fun b(start: Int, end: Int) = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
}
