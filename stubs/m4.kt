// Stand-in for a minified store: o.w() gives its state, e makes it ready.
package m4

import kotlin.coroutines.Continuation

class z_2 {
    val o = State()

    class State {
        var current: Any? = null

        fun w() = current
    }

    companion object {
        fun e(store: z_2, flag: Boolean, continuation: Continuation<Any?>): Any? {
            store.o.current = i0_2()
            return Unit
        }
    }
}

/** The ready state. */
class i0_2
