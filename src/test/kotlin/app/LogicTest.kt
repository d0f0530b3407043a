/*
 * Tests the app's small logic pieces under Robolectric, one behaviour per test. The pieces covered
 * are numbered DispatchCollector kinds fed through emit, focus jobs run in the test's own
 * coroutine scope, settings writes read back from the preferences store, and value rules such as
 * range lookup, NaN handling and result passing. Focus is observed through Probe views hung on
 * FocusTarget instances, whose request counts show which target was asked and how often.
 * PendingFocus.key is shared static state, so each focus test sets it before a run and reads it
 * afterwards instead of relying on its earlier value.
 */
package app

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import app.callback.Completion
import app.focus.DispatchCollector
import app.focus.FocusResetSequence
import app.focus.ItemsViewModel
import app.focus.PendingActionCheck
import app.focus.PendingFocus
import app.focus.PollLoop
import app.focus.StateEmitter
import app.resume.ResultResumer
import app.state.ColorPair
import app.state.DeferredStepAction
import app.state.FlowContinuation
import app.state.HandlerContinuation
import app.state.RowLongReader
import app.state.ScreenContinuation
import app.state.StreamContinuation
import app.state.Theme

import c1.e1_2

import clipboard.ClipboardImpl

import data.JellyfinRepository

import focus.FocusTarget

import grids.GridController

import input.MaskedTransformation

import kotlin.coroutines.Continuation

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import lists.ListController

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import screens.FilterViewModel

import settings.SettingsRepository
import settings.SettingsStore
import settings.UserPrefs

import text.RangeBuilder

import textinput.SelectionManager
import textinput.TextValue

/** The collectors, focus jobs, settings writes and value rules the screens rest on. */
@RunWith(RobolectricTestRunner::class)
class LogicTest {
    /**
     * The Robolectric application, shared by the views, the preferences store and the clipboard
     * that the tests build.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /** A view that counts focus requests; a failing one throws like a requester not placed yet. */
    private inner class Probe(private val fails: Boolean = false) : View(context) {
        // Counts every call, including those that then throw, so a failing probe still shows how
        // many attempts were made.
        var requests = 0

        // Overriding this two-argument form also catches a plain requestFocus(), since View routes
        // that call here.
        override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
            requests++
            check(!fails)
            // A probe that does not fail always reports that it took focus.
            return true
        }
    }

    /**
     * Each call makes a new Probe unless one is given, so request counts never mix between
     * targets.
     */
    private fun target(probe: Probe = Probe()) = FocusTarget().apply { view = probe }

    /**
     * The cast means only targets built by target() may be passed here.
     */
    private fun requests(target: FocusTarget) = (target.view as Probe).requests

    /**
     * ItemsViewModel gets the repository and the preferences from the same UserPrefs; its
     * focusPending flag is what the poll-loop tests read.
     */
    private fun itemsViewModel() = UserPrefs(context).let { ItemsViewModel(JellyfinRepository(it), it) }

    @Test
    fun categoryFilterReplacesAnEmptySelectionWithAlles() = runBlocking {
        val filter = FilterViewModel()
        // Kind 1 sends each emitted set to the filter's selection, and a non-empty set is stored
        // as given.
        DispatchCollector(1, filter).emit(setOf("Filme"))
        assertEquals(setOf("Filme"), filter.selectedCategories.value)
        // An empty set is not kept: the selection falls back to the single entry Alles rather than
        // being left empty.
        DispatchCollector(1, filter).emit(emptySet<String>())
        assertEquals(setOf("Alles"), filter.selectedCategories.value)
    }

    @Test
    fun interactionTrackingKeepsOnlyOngoingInteractions() = runBlocking {
        val interactions = SnapshotStateList<Interaction>()
        // Kind 11 adds each start interaction to the list and removes it again when its matching
        // end arrives.
        val collector = DispatchCollector(11, interactions)
        val hover = HoverInteraction.Enter()
        val focus = FocusInteraction.Focus()
        val press = PressInteraction.Press(Offset.Zero)
        val second = PressInteraction.Press(Offset.Zero)
        // Two presses are kept as separate entries, and the list holds them in arrival order.
        for (value in listOf(hover, focus, press, second)) collector.emit(value)
        assertEquals(listOf(hover, focus, press, second), interactions.toList())
        // Each end names the start it closes, so Exit, Unfocus, Release and Cancel each remove
        // exactly their partner; a cancelled press clears just like a released one.
        for (value in listOf(HoverInteraction.Exit(hover), FocusInteraction.Unfocus(focus), PressInteraction.Release(press),
            PressInteraction.Cancel(second))) collector.emit(value)
        assertTrue(interactions.isEmpty())
    }

    @Test
    fun forwardingCollectorsHandOnEachValue() = runBlocking {
        val store = m4.z_2()
        DispatchCollector(3, store).emit(null)
        assertTrue(store.o.w() is m4.i0_2)
        val animation = f0.j1_2()
        val flow = MutableStateFlow<Any?>(null)
        val value = y9.t_2()
        // Kind 4 hands one value to both members of the holder, the flow j and the animation
        // target i; assertSame shows both hold that same object, not a copy.
        DispatchCollector(4, androidx.lifecycle.s0_2(animation, flow)).emit(value)
        assertSame(value, flow.value)
        assertSame(value, animation.value)
        // A capacity of 10 lets every send below finish without a waiting receiver, so the items
        // can be read afterwards with tryReceive in send order.
        val channel = Channel<Any?>(10)
        val event = q7.c0_2()
        // The one-argument collector sends straight into the channel; the next two reach the same
        // channel through q7.v1_2 with kind 6, and directly with kind 7.
        DispatchCollector(channel).emit("fünf")
        DispatchCollector(6, q7.v1_2(channel)).emit(event)
        DispatchCollector(7, channel).emit("sieben")
        // Kind 12 inside produce turns a null into the ab.c_2.b marker, so the receiver gets that
        // marker object instead of null.
        assertSame(ab.c_2.b, produce<Any?> { DispatchCollector(12, this).emit(null) }.receive())
        var completed: Result<Any?>? = null
        // Resuming with "weiter" makes the resumer emit null into the channel as its fourth item,
        // complete its own continuation with Unit, and keep "weiter" in result.
        val resumer = ResultResumer(DispatchCollector(channel), Completion { completed = it })
        resumer.resumeWith(Result.success("weiter"))
        assertEquals(listOf("fünf", event, "sieben", null), List(4) { channel.tryReceive().getOrThrow() })
        assertEquals(Result.success(Unit) to "weiter", completed to resumer.result)
        val animated = r2.z1_2()
        // The Int 3 goes in, and the float 3f is what animated.i holds afterwards.
        DispatchCollector(8, animated).emit(3)
        assertEquals(3f, animated.i.value)
        val state = e1_2<Any?>(null)
        val h = q7.h()
        // Kind 9 stores the emitted object in the e1_2 state given to r7.c_2, and that same object
        // comes back.
        DispatchCollector(9, r7.c_2(state)).emit(h)
        assertSame(h, state.value)
        val view = View(context)
        // Emitting null still sets the view's tag to the string that was given to t0.l_2.
        DispatchCollector(10, t0.l_2(view, "zehn")).emit(null)
        assertEquals("zehn", view.tag)
    }

    @Test
    fun closedChannelIsSwallowedByKindSixButNotByKindFive() = runBlocking {
        // This is a rendezvous channel closed before any send, so every send to it fails at once
        // with ClosedSendChannelException.
        val closed = Channel<Any?>().apply { close() }
        // Kind 6 must return normally here; the test fails if the closed-channel exception
        // escapes.
        DispatchCollector(6, q7.v1_2(closed)).emit(q7.c0_2())
        // The direct collector lets the exception through; runBlocking is nested because
        // assertThrows takes a plain lambda, not a suspend one.
        assertThrows(ClosedSendChannelException::class.java) { runBlocking { DispatchCollector(closed).emit(q7.c0_2()) } }
        // Makes Unit the body's last value instead of the Throwable that assertThrows returns, so
        // the test method's return type stays what JUnit accepts.
        Unit
    }

    @Test
    fun pollLoopFocusesTheFirstRowWithItemsAndClearsPending() = runBlocking {
        val items = itemsViewModel()
        val lists = List(2) { ListController().apply { j(4) } }
        val targets = List(3) { target() }
        // The first section list is empty and the second has one item. The loop therefore passes
        // over targets[0], scrolls lists[1] from 4 to 0 and focuses targets[1], leaving lists[0]
        // at 4 and never reaching targets[2].
        PollLoop(items, e1_2(true), lists[0], lists[1], e1_2<List<*>>(emptyList<Any>()), e1_2<List<*>>(listOf(1)),
            targets[0], targets[1], e1_2<List<*>>(listOf(1)), targets[2]).run(this)
        assertEquals(listOf(4, 0, 0, 1, 0), lists.map { it.firstVisibleItemIndex } + targets.map { requests(it) })
        // A successful focus also clears the shared focusPending flag.
        assertEquals(false, items.focusPending.value)
    }

    @Test
    fun pollLoopLeavesPendingAloneWhenDisabledAndGivesUpAfterFifteenAttempts() = runBlocking {
        val items = itemsViewModel()
        // This probe throws on every request, so the loop can never succeed with it.
        val failing = target(Probe(fails = true))
        fun loop(enabled: Boolean) = PollLoop(items, e1_2(enabled), ListController(), ListController(),
            e1_2<List<*>>(listOf(1)), e1_2<List<*>>(emptyList<Any>()), failing, target(), e1_2<List<*>>(emptyList<Any>()), target())
        // Disabled, the loop makes no request and leaves focusPending at true.
        loop(false).run(this)
        assertEquals(true to 0, items.focusPending.value to requests(failing))
        // Enabled, it keeps retrying the failing target and stops after exactly 15 attempts, then
        // clears focusPending even though focus was never taken.
        loop(true).run(this)
        assertEquals(false to 15, items.focusPending.value to requests(failing))
    }

    /**
     * Wraps the three section values in e1_2 states and passes the controllers and targets in the
     * order FocusResetSequence takes them. The results below show controllers[1] follows the first
     * section and controllers[2] the second.
     */
    private fun sequence(controllers: List<ListController>, targets: List<FocusTarget>, first: Any, second: Any, state: Any) =
        FocusResetSequence(controllers[0], controllers[1], targets[0], controllers[2], targets[1], targets[2],
            e1_2(first), e1_2(second), e1_2(state))

    @Test
    fun focusResetScrollsToTheTopAndFocusesTheFirstFilledSection() = runBlocking {
        // Each case puts the first non-empty section at a different place; focused is the index of
        // the target expected to get the single request.
        for ((lists, focused) in listOf(
            Triple(listOf(1), listOf(1), emptyList<Int>()) to 0,
            Triple(emptyList<Int>(), listOf(1), listOf(1)) to 1,
            Triple(emptyList<Int>(), emptyList<Int>(), listOf(1)) to 2
        )) {
            // Every list starts at 5, so a scroll back to the top shows as 0.
            val controllers = List(3) { ListController().apply { j(5) } }
            val targets = List(3) { target() }
            // A key is set first, so the run can be seen to clear it.
            PendingFocus.key = "zeile"
            sequence(controllers, targets, lists.first, lists.second, lists.third).run(this)
            assertNull(PendingFocus.key)
            assertEquals(0, controllers[0].firstVisibleItemIndex)
            // Only the first non-empty section's target is focused, even when a later section also
            // has items; the first case has two non-empty sections and still focuses index 0.
            assertEquals(List(3) { if (it == focused) 1 else 0 }, targets.map { requests(it) })
            // A list scrolls back to the top only when its section has items.
            assertEquals(listOf(lists.first, lists.second).map { if (it.isEmpty()) 5 else 0 },
                controllers.drop(1).map { it.firstVisibleItemIndex })
        }
        // A section value that is no list is reported, and run still returns.
        val targets = List(3) { target() }
        // The controllers are fresh and already at 0, so only the request counts are checked here.
        sequence(List(3) { ListController() }, targets, "keine Liste", emptyList<Int>(), emptyList<Int>()).run(this)
        assertEquals(listOf(0, 0, 0), targets.map { requests(it) })
    }

    @Test
    fun pendingActionCheckFocusesTheFirstActionAndKeepsAPendingList() = runBlocking {
        // Starting at 3 makes the scroll back to 0 visible.
        val controller = ListController().apply { j(3) }
        val play = target()
        val check = PendingActionCheck(controller, mapOf("play" to play, "info" to target()))
        // run scrolls the list to the top and focuses the target under "play"; the "info" target
        // is built but never checked.
        check.run()
        assertEquals(0 to 1, controller.firstVisibleItemIndex to requests(play))
        controller.j(3)
        PendingFocus.key = "info"
        // With the key "info", which is in the map, runIfPending does not scroll, and the list
        // stays at 3.
        check.runIfPending()
        assertEquals(3, controller.firstVisibleItemIndex)
        PendingFocus.key = "anderes"
        // A key that is not in the map makes runIfPending scroll back to 0.
        check.runIfPending()
        assertEquals(0, controller.firstVisibleItemIndex)
    }

    @Test
    fun stateEmitterFocusesOnlyWhenEnabled() = runBlocking {
        val focus = target()
        // When constructed with false, focusAfterDelay makes no request at all.
        StateEmitter(false).focusAfterDelay(focus)
        assertEquals(0, requests(focus))
        // When constructed with true, exactly one request is made.
        StateEmitter(true).focusAfterDelay(focus)
        assertEquals(1, requests(focus))
    }

    @Test
    fun settingsWritesStoreEachValueOnlyForANonBlankId() = runBlocking {
        val repository = SettingsRepository(context)
        val grid = GridController().apply { j(7) }
        val store = SettingsStore.of(context)
        val reset = sequence(List(3) { ListController() }, List(3) { target() }, emptyList<Int>(), emptyList<Int>(), emptyList<Int>())
        // Even with the blank id, the grid is scrolled from 7 to 0, but no preference is written,
        // as the empty store shows.
        reset.updateStrings(grid, repository, " ", "a", "b", 1, 2, "c", "d", "e")
        assertEquals(0 to 0, grid.firstVisibleItemIndex to store.data.first().asMap().size)
        // The values after the id land as a to text2, b to text4, 1 to number1, null to number0, c
        // to text3, d to text1 and e to source1, each key prefixed with "u1."; the null number
        // leaves no entry.
        reset.updateStrings(grid, repository, "u1", "a", "b", 1, null, "c", "d", "e")
        // saveEnabled stores flag0 as true, with no user prefix.
        StateEmitter(true).saveEnabled(repository)
        val saved = store.data.first()
        assertEquals(listOf("a", "b", "c", "d", "e"), listOf("text2", "text4", "text3", "text1", "source1").map {
            saved[stringPreferencesKey("u1.$it")]
        })
        assertEquals(listOf(1, null), listOf(saved[intPreferencesKey("u1.number1")], saved[intPreferencesKey("u1.number0")]))
        assertEquals(true, saved[booleanPreferencesKey("flag0")])
    }

    @Test
    fun copyingASelectionFillsTheClipboardUnlessTheFieldIsMasked() = runBlocking {
        // The same system service that ClipboardImpl writes to, read back here to see what was
        // copied.
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        // The selection from 6 to 10 covers Welt in Hallo Welt.
        val field = SelectionManager(TextValue("Hallo Welt", RangeBuilder.of(6, 10)), clipboard = ClipboardImpl(context))
        // Copying puts the selected text on the clipboard, collapses the selection to its end at
        // 10 and hides the handles.
        StateEmitter(true).copySelection(field)
        assertEquals("Welt", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(TextValue("Hallo Welt", RangeBuilder.of(10, 10)), field.value)
        assertEquals(handles.HandleMode.None, field.handleMode)
        // The masked field has its whole text selected; copying leaves the earlier Welt on the
        // clipboard and keeps the selection unchanged.
        val masked = SelectionManager(TextValue("geheim", RangeBuilder.of(0, 6)), MaskedTransformation(), ClipboardImpl(context))
        StateEmitter(true).copySelection(masked)
        assertEquals("Welt", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(RangeBuilder.of(0, 6), masked.value.selection)
    }

    @Test
    fun rowReaderFindsTheParagraphOrTheWordAroundAnOffset() {
        // Both readers get their text through this holder wrapped around the b3.j0_2 layout.
        val mapping = androidx.datastore.preferences.protobuf.k(b3.j0_2("erste Zeile\nzweite Zeile"))
        // The text "erste Zeile" plus the newline takes 12 characters, so offset 14 lies in the
        // second line, which runs from 12 to the text's end at 24.
        assertEquals(RangeBuilder.of(12, 24), RowLongReader.PARAGRAPH_READER.read(mapping, 14))
        // The word around 14 is zweite, from 12 up to the space at 18.
        assertEquals(RangeBuilder.of(12, 18), RowLongReader.WORD_READER.read(mapping, 14))
    }

    @Test
    fun progressSemanticsReadNaNAsZero() {
        val receiver = y2.x_2()
        // A step value of 0.25 is stored unchanged under y2.t_2.c.
        DeferredStepAction({ 0.25f }, 1).invoke(receiver)
        assertEquals(y2.g_2(0.25f, qa.a_2(1f)), receiver.properties[y2.t_2.c])
        // A NaN from the lambda is stored as 0f instead.
        DeferredStepAction({ Float.NaN }, 2).invoke(receiver as Any)
        assertEquals(y2.g_2(0f, qa.a_2(1f)), receiver.properties[y2.t_2.c])
        val step = w1.b_2()
        // With kind 0, invoke hands back exactly the object its lambda gives, even for a null
        // receiver.
        assertSame(step, DeferredStepAction({ step }, 0).invoke(null as Any?))
    }

    @Test
    fun themeDerivesItsDefaultsFromOneColour() {
        // The two values differ only in their top byte, FF against 66; the lower three bytes are
        // the same colour.
        assertEquals(ColorPair(0xFF4286F4L, 0x664286F4L), Theme.DEFAULT_COLOR_SCHEME)
        assertEquals(25, Theme.ITEM_ICON_STYLE.defaultValue)
    }

    @Test
    fun suspendedCallFramesFinishWithTheResultTheyWereResumedWith() {
        // Each frame class takes the continuation it must complete and passes on, unchanged, the
        // result it is resumed with.
        for (frame in listOf<(Continuation<Any?>) -> Continuation<Any?>>(::FlowContinuation, ::HandlerContinuation,
            ::ScreenContinuation, ::StreamContinuation)) {
            var completed: Result<Any?>? = null
            frame(Completion { completed = it }).resumeWith(Result.success("fertig"))
            assertEquals(Result.success("fertig"), completed)
        }
    }
}
