// Stand-ins for minified semantics classes: a receiver of properties and the progress entry.
package y2

class x_2 {
    val properties = HashMap<Any, Any?>()

    fun a(key: Any, value: Any?) {
        properties[key] = value
    }
}

object t_2 {
    @JvmField val c = "ProgressBarRangeInfo"
}

data class g_2(val current: Float, val range: qa.a_2)
