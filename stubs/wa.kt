// Stand-ins for minified coroutine names: a scope and delay.
package wa

import kotlinx.coroutines.delay

typealias x_2 = kotlinx.coroutines.CoroutineScope

object z_2 {
    suspend fun i(millis: Long) = delay(millis)
}
