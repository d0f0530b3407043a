// Stand-in for a minified lifecycle class (no registry serves this name).
package androidx.lifecycle

import kotlinx.coroutines.flow.MutableStateFlow

/** Holder of an animation target [i] and the state flow [j] it relays to. */
class s0_2(val i: f0.j1_2, val j: MutableStateFlow<Any?>)
