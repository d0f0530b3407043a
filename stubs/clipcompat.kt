// Stand-in for the clip conversion helper.
package clipcompat

import android.content.ClipData
import text.StyledText

object ClipConversions {
    fun toClipContent(text: StyledText): ClipData = ClipData.newPlainText("text", text.text)
}
