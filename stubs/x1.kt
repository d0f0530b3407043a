// Stand-ins for minified colour helpers; a colour is its ARGB value.
package x1

import kotlin.math.roundToLong

object e0_2 {
    @JvmStatic fun e(argb: Long) = argb and 0xFFFFFFFFL
}

object v_2 {
    /** The colour with its alpha replaced. */
    @JvmStatic fun c(color: Long, alpha: Float) = (color and 0xFFFFFFL) or ((alpha * 255).roundToLong() shl 24)
}
