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
    private val firstCallback: FocusTarget,
    private val thirdController: ListController,
    private val secondCallback: FocusTarget,
    private val thirdCallback: FocusTarget,
    private val firstFlow: ObservableValue,
    private val secondFlow: ObservableValue,
    private val stateFlow: MutableObservableValue
) {
    /**
     * Scrolls the first list to the top and starts reset jobs for the second and third lists.
     * After 50 ms it focuses the first section whose list is non-empty: firstFlow's, then
     * secondFlow's, then stateFlow's.
     */
    suspend fun run(scope: CoroutineScope) {
        ListController.jumpToItem(firstController, 0)
        delay(0L)

        scope.launch(block = HomeResetJob(secondController, firstFlow, null, 2))
        scope.launch(block = HomeResetJob(thirdController, secondFlow, null, 3))

        // With the key cleared, PendingActionCheck.runIfPending always moves its list back to the
        // top.
        PendingFocus.key = null
        // Suspending here gives the launched reset jobs a chance to run before focus is chosen.
        delay(50L)

        try {
            // A value that is not a List throws here and ends up in the report below.
            if ((firstFlow.getValue() as List<*>).isNotEmpty()) {
                ListController.moveToItem(secondController, 0)
                val current = FocusTarget.DEFAULT
                firstCallback.requestFocus()
            } else if ((secondFlow.getValue() as List<*>).isEmpty()) {
                if ((stateFlow.getValue() as List<*>).isNotEmpty()) {
                    val current = FocusTarget.DEFAULT
                    thirdCallback.requestFocus()
                }
            } else {
                ListController.moveToItem(thirdController, 0)
                val current = FocusTarget.DEFAULT
                secondCallback.requestFocus()
            }
        } catch (e: Exception) {
            // Failures are reported under HOME_RESET and not rethrown, so run still returns
            // normally.
            ErrorReporter.report(e, StringBuilder("Fokus-Zuweisung fehlgeschlagen: "), "HOME_RESET")
        }
    }

    /**
     * Scrolls the grid to the top, then writes each value in this order, only when id is
     * non-blank. A blank id leaves the store untouched.
     */
    suspend fun updateStrings(
        state: GridController,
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
        GridController.moveToItem(state, 0)
        if (!id.isBlank()) {
            StoreEditor.edit(SettingsStore.of(repository.context), StringValueEdit(id, 2, firstValue, null))
        }
        if (!id.isBlank()) {
            StoreEditor.edit(SettingsStore.of(repository.context), StringValueEdit(id, 4, secondValue, null))
        }
        if (!id.isBlank()) {
            // firstNumber and secondNumber may be null and are passed on unchanged.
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
