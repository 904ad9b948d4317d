/*
 * Keeps scale constants equal to GlobalFontSizePercent's factors, a table from each scale to a
 * size value, and a lazily built singleton. The instance converts between a 0-based step index (0
 * small to 4 extra large) and a scale factor, with STANDARD as the fallback both ways.
 */
package com.zennorel.panasia.ui.me.view.font;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Locale;

/**
 * 用于管理字体大小设置帮助类
 */
public class ResourcesHelper {

    /**
     * {@link GlobalFontSizePercent}
     */

    public static final float SMALL_SCALE = 0.88f ; //小
    public static final float STANDARD_SCALE = 1.00f;//标准
    public static final float LARGE_SCALE = 1.16f;//大
    public static final float HUGE_SCALE = 1.22f;//超大

    public static final float XLARGE_SCALE = 1.30f;//特大

    private static final String TAG = "ResourcesHelper";

    /**
     * Sizes keyed by scale in percentToSizeMap; small and standard share 32.
     */
    private static final float SIZE_SMALL = 32f ;
    private static final float SIZE_STANDARD = 32f ;
    private static final float SIZE_LARGE = 35f ;
    private static final float SIZE_HUGE = 40f ;
    private static final float SIZE_XLARGE = 42f ;
    public static final Locale HK_LOCALE = new Locale("zh", "HK");
    private Context context;
    private Locale locale;
    private float fontScale;
    private boolean applied;

    private static volatile ResourcesHelper instance;
    /**
     * Keys are boxed floats, so a lookup only hits with a value exactly equal to one of the five
     * scale constants.
     */
    private static HashMap<Float, Float> percentToSizeMap = new HashMap<>();
    static {
        percentToSizeMap.put(SMALL_SCALE, SIZE_SMALL);
        percentToSizeMap.put(STANDARD_SCALE, SIZE_STANDARD);
        percentToSizeMap.put(LARGE_SCALE, SIZE_LARGE);
        percentToSizeMap.put(HUGE_SCALE, SIZE_HUGE);
        percentToSizeMap.put(XLARGE_SCALE, SIZE_XLARGE);
    }

    /**
     * 获取 {@link ResourcesHelper} 实例 double-check
     */
    public static ResourcesHelper getInstance(Context context) {
        // Double-checked locking on the volatile field. Only the first caller's context is used;
        // later ones are ignored once the instance exists.
        if (instance == null) {
            synchronized (ResourcesHelper.class) {
                if (instance == null) {
                    instance = new ResourcesHelper(context);
                }
            }
        }
        return instance;
    }

    private ResourcesHelper(@NonNull Context context) {
        // Holds the application context rather than the one passed in, so the singleton does not
        // keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Compares exactly against each factor, and an unmatched value keeps the default 1, so 1.22f
     * gives 3 and 1.2f gives 1.
     */
    public int percentToIndex(float p) {
        int i = 1;
        if(p == GlobalFontSizePercent.SMALL.toFloat()) {
            i = 0;
        }
        if(p == GlobalFontSizePercent.STANDARD.toFloat()) {
            i = 1;
        }
        if(p == GlobalFontSizePercent.LARGE.toFloat()) {
            i = 2;
        }
        if(p == GlobalFontSizePercent.HUGE.toFloat()) {
            i = 3;
        }
        if(p == GlobalFontSizePercent.XLARGE.toFloat()) {
            i = 4;
        }
        return i;
    }

    /**
     * Inverse of percentToIndex; indexes outside 0 to 4 return the standard 1.0.
     */
    public float indexToPercent(int i) {
        float p = GlobalFontSizePercent.STANDARD.toFloat();
        switch (i) {
            case 0:
                p = GlobalFontSizePercent.SMALL.toFloat();
                break;
            case 1:
                p = GlobalFontSizePercent.STANDARD.toFloat();
                break;
            case 2:
                p = GlobalFontSizePercent.LARGE.toFloat();
                break;
            case 3:
                p = GlobalFontSizePercent.HUGE.toFloat();
                break;
            case 4:
                p = GlobalFontSizePercent.XLARGE.toFloat();
                break;
        }
        return p;
    }
}
