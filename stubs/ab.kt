// Stand-in for the minified channel symbol that stands for null.
package ab

object c_2 {
    @JvmField val b = Any()
}
