package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;

public final class IndicatorsUtil {

    // Converts a dp value to pixels, rounded to the nearest pixel.
    public static int dip2px(Context context, double dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 30 dp
        // at density 2.75 gives 82.5 + 0.5, which becomes 83.
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5d);
    }

    // Returns the screen width in pixels.
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
