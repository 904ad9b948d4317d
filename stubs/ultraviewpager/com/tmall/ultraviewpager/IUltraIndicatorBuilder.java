// Stand-in for UltraViewPager (com.tmall.ultraviewpager.IUltraIndicatorBuilder), androidx based.
package com.tmall.ultraviewpager;

/**
 * Declares only some of the library's indicator setters.
 */
public interface IUltraIndicatorBuilder {
    IUltraIndicatorBuilder setFocusResId(int focusResId);

    IUltraIndicatorBuilder setNormalResId(int normalResId);

    IUltraIndicatorBuilder setOrientation(UltraViewPager.Orientation orientation);

    IUltraIndicatorBuilder setGravity(int gravity);

    IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom);

    void build();
}
