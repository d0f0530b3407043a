// Stand-in for the text field's selection manager.
package textinput

import clipboard.ClipboardImpl
import handles.HandleMode

/** A field's text and its selection range. */
data class TextValue(val text: String, val selection: Long)

class SelectionManager(
    var value: TextValue,
    val transformation: Any? = null,
    val clipboard: ClipboardImpl? = null
) {
    var onValueChange: (TextValue) -> Unit = { value = it }
    var handleMode = HandleMode.Selection
        private set

    fun currentValue() = value

    fun setHandleMode(mode: HandleMode) {
        handleMode = mode
    }

    companion object {
        fun createValue(text: String, selection: Long) = TextValue(text, selection)
    }
}
