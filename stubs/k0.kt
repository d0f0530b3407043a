// Stand-ins for minified Compose material and text helpers (no registry serves these names).
package k0

/** Default-value factory of a composition local; [kind] is the value it gives. */
class s1_2(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = kind
}

/** Paragraph bounds in a text. */
object s_2 {
    @JvmStatic fun s(text: String, offset: Int) = text.lastIndexOf('\n', offset - 1) + 1

    @JvmStatic fun r(text: String, offset: Int) = text.indexOf('\n', offset).let { if (it < 0) text.length else it }
}

class d1_2
