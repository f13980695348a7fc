/*
 * Ten ARGB colors in a fixed order; ColorMatcher returns indices into this array, so reordering
 * changes its results.
 */
package com.studio.ptd.guiro;

import android.graphics.Color;

public class ColorPalette {
    public static final int colors[] = {Color.BLUE, Color.CYAN, Color.GRAY, Color.GREEN,
                                        Color.MAGENTA,Color.RED, Color.YELLOW, 0xFF6000FF,
                                        0xFF45A481, 0xFFA47645
    };

}
