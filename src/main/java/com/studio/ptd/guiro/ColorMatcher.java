package com.studio.ptd.guiro;

import android.graphics.Color;

public class ColorMatcher {


    // return index of the first palette color close to the given one; return -1 if nothing close is found
    public static int findColorIndex(int color1) {
        // The first match wins, so when two entries are in range the earlier one takes precedence.
        for (int i=0; i < ColorPalette.colors.length; ++i)
            if (isColorClose(ColorPalette.colors[i], color1, 25))
                return i;

        return -1;
    }

    private static boolean isColorClose(int color1, int color2, int threshold) {
        // Each channel may differ by at most threshold, inclusive. Alpha is ignored. With 25, red
        // 255 against 230 still matches.
        if (Math.abs(Color.red(color1) - Color.red(color2)) > threshold)
            return false;

        if (Math.abs(Color.green(color1) - Color.green(color2)) > threshold)
            return false;

        return Math.abs(Color.blue(color1) - Color.blue(color2)) <= threshold;
    }
}
