// Stand-in for a minified text helper: the selected part of a field's value.
package android.support.v4.media.session

import text.RangeOps
import text.StyledText
import textinput.TextValue

object b_2 {
    fun I(value: TextValue) = StyledText(value.text.substring(RangeOps.start(value.selection), RangeOps.end(value.selection)))
}
