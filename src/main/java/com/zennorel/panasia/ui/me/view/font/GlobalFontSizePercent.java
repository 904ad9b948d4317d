/*
 * Five font scale factors, from 0.88 to 1.30, that the font slider multiplies its base label size
 * by; fromFloat turns a factor back into its constant.
 */
package com.zennorel.panasia.ui.me.view.font;

/**
 * 用于存储各档位字体百分比。
 * 0.88 / 1.0 / 1.16 / 1.22 / 1.3
 */
public enum GlobalFontSizePercent {

    SMALL(0.88f),
    STANDARD(1.00f),
    LARGE(1.16f),
    HUGE(1.22f),
    XLARGE(1.30f);

    private float asFloat;

    GlobalFontSizePercent(Float percentInFloat) {
        this.asFloat = percentInFloat;
    }

    /**
     * Matches by exact float equality; any other value falls back to STANDARD.
     */
    static GlobalFontSizePercent fromFloat(float percentInFloat) {
        if(percentInFloat == SMALL.toFloat()) {
            return SMALL;
        } else if(percentInFloat == STANDARD.toFloat()) {
            return STANDARD;
        } else if(percentInFloat == LARGE.toFloat()) {
            return LARGE;
        } else if(percentInFloat == HUGE.toFloat()) {
            return HUGE;
        } else if(percentInFloat == XLARGE.toFloat()) {
            return XLARGE;
        } else {
            return STANDARD;
        }
    }

    public float toFloat() {
        return asFloat;
    }
}
