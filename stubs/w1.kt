// Stand-in for a minified value type.
package w1

class b_2
