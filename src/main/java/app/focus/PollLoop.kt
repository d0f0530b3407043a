package app.focus

import c1.e1_2
import c1.g3_2
import d0.v_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import v1.y_2

class PollLoop(
    private val owner2: ItemsViewModel,
    private val enabledFlow: e1_2<Boolean>,
    private val primaryQueue: v_2,
    private val secondaryQueue: v_2,
    private val primaryItems: g3_2<List<*>>,
    private val secondaryItems: g3_2<List<*>>,
    private val primaryAction: y_2,
    private val secondaryAction: y_2,
    private val tertiaryItems: e1_2<List<*>>,
    private val fallbackAction: y_2
) {
    suspend fun run(scope: CoroutineScope) {
        // When disabled, return before any attempt and leave focusPending untouched.
        if (!enabledFlow.value) {
            return
        }
        // Up to 15 attempts: reset both lists to the first item, then try the first action whose list has items.
        repeat(15) {
            var focused = false
            // Reset failures are swallowed so the attempt still goes on to try an action.
            try {
                if (primaryItems.value.isNotEmpty()) {
                    primaryQueue.j(0)
                }
                if (secondaryItems.value.isNotEmpty()) {
                    secondaryQueue.j(0)
                }
            } catch (e: Exception) {
            }

            if (primaryItems.value.isNotEmpty()) {
                delay(20L)
                // A thrown exception counts as a failed attempt, not an abort of the loop.
                if (runCatching { primaryAction.a() }.isSuccess) {
                    focused = true
                }
            } else if (secondaryItems.value.isNotEmpty()) {
                delay(60L)
                if (runCatching { secondaryAction.a() }.isSuccess) {
                    focused = true
                }
            } else if (tertiaryItems.value.isNotEmpty()) {
                if (runCatching { fallbackAction.a() }.isSuccess) {
                    focused = true
                }
            }

            if (focused) {
                // The same call closes the loop below, so it runs whether an attempt succeeds or
                // all 15 fail.
                owner2.focusPending.value = false
                return
            }
            delay(50L)
        }
        owner2.focusPending.value = false
    }
}
