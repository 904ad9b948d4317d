/*
 * Shows a pager tab title as a fixed-size icon image; it takes part in the navigator's selection
 * and scroll callbacks but does not change in response to them.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.IndicatorsUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class IconTitleView extends AppCompatImageView implements IPagerTitleView {

    public IconTitleView(Context context) {
        super(context);
    }

    public IconTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clips the drawn image to the padding box and center-crops it, so an image of any aspect
     * ratio fills the whole icon area.
     */
    public IconTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCropToPadding(true);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Ignores the parent's measure specs and always reports 30 by 20 dp; at density 1.5 that is
     * 45.5 and 30.5, truncated to 45 by 30 pixels.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(IndicatorsUtil.dip2px(this.getContext(), 30), IndicatorsUtil.dip2px(this.getContext(), 20));
    }

    /**
     * Selection and scroll progress leave the icon unchanged, since all four callbacks are empty.
     */
    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }
}
