// Stand-in for the minified mutable state flow.
package za

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class l0_2(value: Any?) : MutableStateFlow<Any?> by MutableStateFlow(value) {
    /** Compare-and-set; a null [expect] sets the value whatever it is. */
    fun n(expect: Any?, update: Any?): Boolean {
        if (expect != null) return compareAndSet(expect, update)
        value = update
        return true
    }
}
