// Stand-in for a minified animation target: q sets its value.
package f0

import kotlin.coroutines.Continuation

class j1_2 {
    var value: Any? = null

    fun q(value: Any?, continuation: Continuation<Any?>): Any? {
        this.value = value
        return Unit
    }
}
