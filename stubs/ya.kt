// Stand-ins for minified channel classes.
package ya

import kotlinx.coroutines.channels.SendChannel

/** Offers values to a channel without suspending. */
class h(private val channel: SendChannel<Any?>) {
    fun r(value: Any?) = channel.trySend(value)
}

/** Producer scope. */
interface u_2

class t_2(val l: SendChannel<Any>) : u_2
