// Stand-in for the clipboard wrapper; Android's ClipboardManager does the work.
package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class ClipboardImpl(context: Context) {
    private val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun setClip(clip: ClipData) = manager.setPrimaryClip(clip)
}
