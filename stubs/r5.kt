// Stand-in for a minified reader type.
package r5

class c_2(val kind: Int)
