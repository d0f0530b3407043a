// Stand-in for a minified holder of a mutable state.
package r7

class c_2(val d: c1.e1_2<Any?>)
