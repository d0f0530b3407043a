// Stand-ins for minified event and value types.
package q7

import kotlinx.coroutines.channels.SendChannel

class v1_2(val j: SendChannel<c0_2>)

class c0_2

class h
