/*
 * Moves a list to its first item and either focuses a target taken from a map or checks a pending
 * key shared through PendingFocus.
 */
package app.focus

import focus.FocusTarget
import lists.ListController
import util.MapLookup

class PendingActionCheck(
    private val controller: ListController,
    private val actions: Map<String, FocusTarget>
) {
    suspend fun run() {
        ListController.moveToItem(controller, 0)
        val action = MapLookup.valueAt(0, actions) as FocusTarget?
        if (action != null) {
            action.requestFocus()
        }
    }

    suspend fun runIfPending() {
        val pending = PendingFocus.key
        // The list is scrolled only when no key is pending or the pending key has no matching
        // action.
        if (pending == null || !actions.containsKey(pending)) {
            ListController.moveToItem(controller, 0)
        }
    }
}
