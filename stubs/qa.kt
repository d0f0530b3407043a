// Stand-in for a minified float range from zero to endInclusive.
package qa

data class a_2(val endInclusive: Float)
