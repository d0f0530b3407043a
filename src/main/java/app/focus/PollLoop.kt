/*
 * Retries a focus action up to 15 times while enabled is true, choosing the primary, secondary or
 * fallback action by which item list is non-empty, in that order, and clears
 * viewModel.focusPending on success or after the last attempt.
 */
package app.focus

import c1.e1_2
import c1.g3_2
import d0.v_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import v1.y_2

class PollLoop(
    private val viewModel: ItemsViewModel,
    private val enabled: e1_2<Boolean>,
    private val primaryList: v_2,
    private val secondaryList: v_2,
    private val primaryItems: g3_2<List<*>>,
    private val secondaryItems: g3_2<List<*>>,
    private val primaryFocus: y_2,
    private val secondaryFocus: y_2,
    private val tertiaryItems: e1_2<List<*>>,
    private val fallbackFocus: y_2
) {
    suspend fun run(scope: CoroutineScope) {
        // When disabled, returns at once and leaves focusPending unchanged.
        if (!enabled.value) {
            return
        }
        // Up to 15 attempts: reset both lists to the first item, then try the first action whose list has items.
        repeat(15) {
            var focused = false
            // Exceptions from either j(0) call are swallowed so the focus attempt below still
            // runs.
            try {
                if (primaryItems.value.isNotEmpty()) {
                    primaryList.j(0)
                }
                if (secondaryItems.value.isNotEmpty()) {
                    secondaryList.j(0)
                }
            } catch (e: Exception) {
            }

            if (primaryItems.value.isNotEmpty()) {
                delay(20L)
                // Success means a() returned without throwing; any exception counts as a failed
                // attempt.
                if (runCatching { primaryFocus.a() }.isSuccess) {
                    focused = true
                }
            } else if (secondaryItems.value.isNotEmpty()) {
                delay(60L)
                if (runCatching { secondaryFocus.a() }.isSuccess) {
                    focused = true
                }
            } else if (tertiaryItems.value.isNotEmpty()) {
                // Unlike the other two actions, the fallback runs with no delay before it.
                if (runCatching { fallbackFocus.a() }.isSuccess) {
                    focused = true
                }
            }

            if (focused) {
                viewModel.focusPending.value = false
                return
            }
            // With primary items each failed round costs 20 + 50 = 70 ms, so 15 rounds take about
            // 1050 ms.
            delay(50L)
        }
        // Reached only when all 15 attempts fail, including when every list stayed empty.
        viewModel.focusPending.value = false
    }
}
