// Stand-ins for minified lifecycle classes (no registry serves these names).
package androidx.lifecycle

/** The view model type route hosts are typed with. */
open class r0_2 : ViewModel()

/** Holder of an animation target [i] and the state flow [j] it relays to. */
class s0_2(val i: Any?, val j: Any?)
