/*
 * Holds one enabled flag that gates delayed focus, is saved as a settings flag, and decides
 * whether copying a selection also collapses it.
 */
package app.focus

import android.support.v4.media.session.b_2
import clipcompat.ClipConversions
import focus.FocusTarget
import handles.HandleMode
import input.MaskedTransformation
import kotlinx.coroutines.delay
import settings.FlagEdit
import settings.SettingsRepository
import settings.SettingsStore
import storage.StoreEditor
import text.RangeBuilder
import text.RangeOps
import text.StyledText
import textinput.SelectionManager

class StateEmitter(private val enabled: Boolean) {
    suspend fun focusAfterDelay(target: FocusTarget) {
        if (!enabled) return
        delay(100L)
        target.requestFocus()
    }

    suspend fun saveEnabled(repository: SettingsRepository) {
        StoreEditor.edit(SettingsStore.of(repository.context), FlagEdit(enabled, null, 0))
    }

    suspend fun copySelection(manager: SelectionManager) {
        var result: StyledText? = null
        // Copying happens only for a non-empty selection whose text is not shown through a
        // MaskedTransformation.
        if (!RangeOps.isCollapsed(manager.currentValue().selection) &&
            manager.transformation !is MaskedTransformation
        ) {
            result = b_2.I(manager.currentValue())
            if (enabled) {
                // Collapse the selection to its end
                val end = RangeOps.end(manager.currentValue().selection)
                // For example, a selection of 3 to 8 becomes a cursor at 8 to 8, and the handles
                // are hidden.
                val copy = SelectionManager.createValue(manager.currentValue().text, RangeBuilder.of(end, end))
                manager.onValueChange.invoke(copy)
                manager.setHandleMode(HandleMode.None)
            }
        }
        // Without a clipboard the copied text is dropped.
        if (result != null) {
            val clipboard = manager.clipboard
            if (clipboard != null) {
                clipboard.setClip(ClipConversions.toClipContent(result))
            }
        }
    }
}
