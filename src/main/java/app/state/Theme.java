/*
 * Builds two shared constants once at class load: an icon style from a factory, and a default
 * color pair whose second color x1.v_2.c derives from the first with 0.4.
 */
package app.state;

import k0.s1_2;

public abstract class Theme {
    public static final c1.h0_2 ITEM_ICON_STYLE;
    public static final ColorPair DEFAULT_COLOR_SCHEME;

    static {
        s1_2 factory = new s1_2(25);
        ITEM_ICON_STYLE = new c1.h0_2(factory);
        long color = x1.e0_2.e(4282550004L);
        DEFAULT_COLOR_SCHEME = new ColorPair(color, x1.v_2.c(color, 0.4F));
    }
}
