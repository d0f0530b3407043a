// Stand-in for a minified float animation: i.h sets its target.
package r2

class z1_2 {
    val i = Target()

    class Target {
        var value = 0f

        fun h(value: Float) {
            this.value = value
        }
    }
}
