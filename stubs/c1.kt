// Stand-ins for the minified Compose runtime classes the screens use (no registry serves these
// names). u_2 is also the plain stand-in renderer: it lays a screen out as Android views.
package c1

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The composer type that composable functions receive. */
interface p_2

/** Marker for a slot that holds nothing yet. */
object o_2 {
    @JvmField val a = Any()
}

/** Changed-flags helper. */
object v_2 {
    @JvmStatic fun I(flags: Int) = flags or 1
}

/** A composition local with its default factory. */
class h0_2(factory: () -> Any?) {
    val defaultValue by lazy(factory)
}

/** Slot table plus renderer: each text is a TextView, each action a Button in [root]. */
class u_2(private val root: ViewGroup) : p_2 {
    val slots = ArrayList<Any?>()
    private var cursor = 0
    private val scope = MainScope()

    fun render(content: () -> Unit) {
        cursor = 0
        root.removeAllViews()
        content()
    }

    fun dispose() = scope.cancel()

    fun h(value: Any?): Boolean {
        val changed = Q() != value
        n0(value)
        return changed
    }

    fun f(value: Any?) = h(value)

    fun Q(): Any? {
        if (cursor == slots.size) slots.add(o_2.a)
        return slots[cursor++]
    }

    fun n0(value: Any?) {
        slots[cursor - 1] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> remember(init: () -> T): T {
        val value = Q()
        return if (value !== o_2.a) value as T else init().also { n0(it) }
    }

    /** Starts [block] on the first composition only; it ends with this composer. */
    fun launchOnce(block: suspend CoroutineScope.() -> Unit) {
        remember { scope.launch(block = block) }
    }

    fun text(text: String) {
        root.addView(TextView(root.context).also { it.text = text })
    }

    fun button(label: String, focus: v1.y_2? = null, onClick: () -> Unit) {
        val button = Button(root.context)
        button.text = label
        button.isFocusable = true
        button.setOnClickListener { onClick() }
        focus?.view = button
        root.addView(button)
    }
}
