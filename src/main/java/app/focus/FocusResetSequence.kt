/*
 * Resets three lists and the focus between them, and writes a set of settings edits keyed by one
 * id. run scrolls the lists to the start, launches reset jobs and clears the shared
 * PendingFocus.key. After a wait, it focuses a section chosen by which item lists are non-empty.
 */
package app.focus

import focus.FocusTarget
import grids.GridController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lists.ListController
import logging.ErrorReporter
import observable.MutableObservableValue
import observable.ObservableValue
import settings.IntValueEdit
import settings.RepositoryValueEdit
import settings.SettingsRepository
import settings.SettingsStore
import settings.StringValueEdit
import storage.StoreEditor

class FocusResetSequence(
    private val firstController: ListController,
    private val secondController: ListController,
    private val firstFocus: FocusTarget,
    private val thirdController: ListController,
    private val secondFocus: FocusTarget,
    private val thirdFocus: FocusTarget,
    private val firstItems: ObservableValue,
    private val secondItems: ObservableValue,
    private val thirdItems: MutableObservableValue
) {
    /**
     * Scrolls the first list to the top and starts reset jobs for the second and third lists.
     * After 50 ms it focuses the first section whose list is non-empty: firstItems', then
     * secondItems', then thirdItems'.
     */
    suspend fun run(scope: CoroutineScope) {
        ListController.jumpToItem(firstController, 0)
        delay(0L)

        // Both jobs run concurrently in scope and are not awaited. The second list's job gets
        // firstItems and the third list's job gets secondItems.
        scope.launch(block = HomeResetJob(secondController, firstItems, null, 2))
        scope.launch(block = HomeResetJob(thirdController, secondItems, null, 3))

        // With the shared key cleared, PendingActionCheck.runIfPending finds nothing pending and
        // scrolls its list back to the top.
        PendingFocus.key = null
        delay(50L)

        try {
            // A value that is null or not a List makes the cast throw, and the catch reports it
            // instead of letting it escape run. Example: firstItems empty and secondItems
            // non-empty lead to the last branch.
            if ((firstItems.getValue() as List<*>).isNotEmpty()) {
                ListController.moveToItem(secondController, 0)
                firstFocus.requestFocus()
            } else if ((secondItems.getValue() as List<*>).isEmpty()) {
                if ((thirdItems.getValue() as List<*>).isNotEmpty()) {
                    thirdFocus.requestFocus()
                }
            } else {
                ListController.moveToItem(thirdController, 0)
                secondFocus.requestFocus()
            }
        } catch (e: Exception) {
            ErrorReporter.report(e, StringBuilder("Fokus-Zuweisung fehlgeschlagen: "), "HOME_RESET")
        }
    }

    suspend fun updateStrings(
        grid: GridController,
        repository: SettingsRepository,
        id: String,
        firstValue: String,
        secondValue: String,
        firstNumber: Int?,
        secondNumber: Int?,
        thirdValue: String,
        fourthValue: String,
        fifthValue: String
    ) {
        GridController.moveToItem(grid, 0)
        // A blank id skips every edit, so only the grid scroll happens; otherwise all seven edits
        // are written in this order.
        if (!id.isBlank()) {
            StoreEditor.edit(SettingsStore.of(repository.context), StringValueEdit(id, 2, firstValue, null))
        }
        if (!id.isBlank()) {
            StoreEditor.edit(SettingsStore.of(repository.context), StringValueEdit(id, 4, secondValue, null))
        }
        if (!id.isBlank()) {
            StoreEditor.edit(SettingsStore.of(repository.context), IntValueEdit(firstNumber, id, null, 1))
        }
        if (!id.isBlank()) {
            StoreEditor.edit(SettingsStore.of(repository.context), IntValueEdit(secondNumber, id, null, 0))
        }
        if (!id.isBlank()) {
            StoreEditor.edit(SettingsStore.of(repository.context), StringValueEdit(id, 3, thirdValue, null))
        }
        if (!id.isBlank()) {
            StoreEditor.edit(SettingsStore.of(repository.context), StringValueEdit(id, 1, fourthValue, null))
        }
        if (!id.isBlank()) {
            StoreEditor.edit(
                SettingsStore.of(repository.context),
                RepositoryValueEdit(repository, id, fifthValue, null, 1)
            )
        }
    }
}
