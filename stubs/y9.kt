// Stand-in for a minified value type.
package y9

class t_2
