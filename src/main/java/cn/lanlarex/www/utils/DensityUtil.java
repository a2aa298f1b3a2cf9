package cn.lanlarex.www.utils;

import android.content.Context;

/**
 * dp/px conversion, rounded to the nearest pixel.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 10 dp at
        // density 2.75 gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Returns the value of the range [min(a, b), max(a, b)] nearest to 0, e.g. (1, 0.4) gives
     * 0.4, (1, 1.5) gives 1 and (1, -0.2) gives 0.
     */
    public static float limitValue(float a, float b) {
        // Starting from 0 and clamping it means 0 is returned whenever the range contains it.
        float value = 0;
        final float min = Math.min(a, b);
        final float max = Math.max(a, b);
        value = value > min ? value : min;
        value = value < max ? value : max;
        return value;
    }
}
