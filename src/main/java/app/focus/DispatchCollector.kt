/*
 * Turns each value of a collected flow into a reaction picked by kind, with item as the object
 * acted on: updating view model state, forwarding to channels or producers, or tracking live
 * interactions. Every branch of emit casts item to the type it expects, so a kind paired with the
 * wrong item fails with a ClassCastException on the first value. Kinds 4 and 6 go through
 * relayValue and sendEvent.
 */
package app.focus

import android.os.Build

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.s0_2
import androidx.lifecycle.viewModelScope

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import q7.v1_2

import r2.z1_2

import screens.DetailsState
import screens.DetailsViewModel
import screens.FilterViewModel

// Flow collector whose reaction to each value is chosen by [kind]; [item] is the object it acts on.
class DispatchCollector : FlowCollector<Any?> {
    /**
     * Values 0 to 11 have their own branch in emit; any other value takes the ProducerScope
     * branch.
     */
    val kind: Int
    val item: Any?

    constructor(kind: Int, item: Any?) {
        this.kind = kind
        this.item = item
    }

    /**
     * Fixes kind 5, so each value goes to send and the collector suspends until the channel
     * accepts it.
     */
    constructor(channel: SendChannel<Any?>) {
        kind = 5
        item = channel
    }

    /**
     * Only ClosedSendChannelException is swallowed; any other failure of send reaches the caller
     * of emit.
     */
    suspend fun sendEvent(value: q7.c0_2) {
        try {
            val holder = item as v1_2
            holder.j.send(value)
        } catch (e: ClosedSendChannelException) {
            // the receiving side is already closed; the event is dropped
        }
    }

    /**
     * Emits on holder.j first and only afterwards suspends on holder.i.q with the same value.
     */
    suspend fun relayValue(value: y9.t_2) {
        val holder = item as s0_2
        holder.j.emit(value)
        suspendCoroutineUninterceptedOrReturn<Any?> { holder.i.q(value, it) }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val userId = value as String?
                if (userId != null && userId != (item as HomeViewModel).currentUserId) {
                    println("🔁 USER SWITCH DETECTED (Init-Observer): " + item.currentUserId + " -> " + userId)
                    item.currentUserId = userId
                    item.reloadAll()
                }
            }
            1 -> {
                val categories = value as Set<String>
                val viewModel = item as FilterViewModel
                // An empty selection becomes the single entry Alles, so emitting emptySet() leaves
                // selectedCategories as setOf("Alles").
                if (categories.isEmpty()) {
                    viewModel.selectedCategories.value = setOf("Alles")
                } else {
                    viewModel.selectedCategories.value = categories
                }
            }
            2 -> {
                val state = value as DetailsState?
                val viewModel = item as DetailsViewModel
                // A null state is ignored and the previous state stays.
                if (state != null) {
                    val userId = state.userId
                    val itemId = state.itemId
                    viewModel.state.value = state
                    // load details once both ids are known and nothing is loaded or loading yet
                    if (itemId.length > 0 && userId.length > 0 && state.details == null && !state.isLoading) {
                        // Launched in the view model's scope, so emit returns without waiting for
                        // loadDetails.
                        viewModel.viewModelScope.launch { viewModel.loadDetails(itemId, userId) }
                    }
                }
            }
            3 -> {
                val store = item as m4.z_2
                if (store.o.w() !is m4.i0_2) {
                    suspendCoroutineUninterceptedOrReturn<Any?> { m4.z_2.e(store, true, it) }
                }
            }
            4 -> relayValue(value as y9.t_2)
            5 -> (item as SendChannel<Any?>).send(value)
            6 -> sendEvent(value as q7.c0_2)
            // Unlike kind 5, trySend never suspends and its result is ignored, so a value the
            // channel can't take at once is lost.
            7 -> (item as SendChannel<Any?>).trySend(value)
            8 -> {
                val floatValue = (value as Number).toFloat()
                (item as z1_2).i.h(floatValue)
            }
            9 -> (item as r7.c_2).d.setValue(value as q7.h)
            10 -> {
                val owner = item as t0.l_2
                // Runs only on Android 14 (API 34) or later; on older versions the value is
                // ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    t0.c_2.b(owner.B(), owner.j)
                }
            }
            11 -> {
                val interaction = value as Interaction
                val interactions = item as SnapshotStateList<Interaction>
                // Each start interaction is added and its matching end removes the start it refers
                // to, so the list holds hovers, focuses and presses still in progress; other
                // interaction types are ignored.
                when (interaction) {
                    is HoverInteraction.Enter -> interactions.add(interaction)
                    is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                    is FocusInteraction.Focus -> interactions.add(interaction)
                    is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                }
            }
            else -> {
                // null cannot be sent as is, so a stand-in value takes its place
                (item as ProducerScope<Any?>).channel.send(value ?: ab.c_2.b)
            }
        }
    }
}
