/*
 * Serves as a tab title for a MagicIndicator common navigator, showing an icon and a label from an
 * inflated layout. The constructor inflates the layout, centers its content, sets 10dp side
 * padding and looks up the two children. setImgRes and setTitle store their values and push them
 * to those children when present. Selection callbacks from the navigator mark both children
 * selected or deselected, so selector resources on them can follow the state.
 */
package com.zennorel.panasia.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.zennorel.panasia.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class SimplePagerTabView extends LinearLayout implements IMeasurablePagerTitleView {

    private @DrawableRes
    int imageResId = 0;
    private String title = "";
    private ImageView imageView;
    private TextView textView;
    /**
     * Last selection state, kept so onFinishInflate can apply it again to the children it finds.
     */
    private boolean selected = false;

    public SimplePagerTabView(Context context) {
        super(context, null);
        init(context);
    }

    private void init(Context context)    {

        // Inflating with this view as root adds the layout's views as children of this
        // LinearLayout.
        inflate(getContext(), R.layout.simple_pager_tab_layout, this);
        setGravity(Gravity.CENTER);
        // 10dp converted to pixels, for example 20px at density 2.0.
        int padding = UIUtil.dip2px(context, 10.0);
        setPadding(padding, 0, padding, 0);
        imageView = (ImageView) findViewById(R.id.iv_tab);
        textView = findViewById(R.id.tv_tab);
    }

    public ImageView getTabImageView()  {
        return imageView;
    }

    public TextView getTabTextView()    {
        return textView;
    }

    public void setImgRes(@DrawableRes int imageResId) {
        this.imageResId = imageResId;
        // The null check covers calls made before the children are found; the stored id is applied
        // again in onFinishInflate.
        if (imageView != null) imageView.setImageResource(imageResId);
    }

    public void setTitle(String title)    {
        this.title = title;
        if (textView != null)
            textView.setText(title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are looked up again and given the stored icon, title and selection state.
        imageView = findViewById(R.id.iv_tab);
        textView = findViewById(R.id.tv_tab);
        imageView.setImageResource(imageResId);
        textView.setText(title);
        updateSelectedState(selected);
    }

    private void updateSelectedState(boolean selected) {
        this.selected = selected;
        if (imageView != null)
            imageView.setSelected(selected);

        if (textView != null)
            textView.setSelected(selected);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        updateSelectedState(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        updateSelectedState(false);
    }

    /**
     * Swipe progress has no effect; the tab changes only through onSelected and onDeselected.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    /**
     * The content bounds are this view's own bounds in its parent, padding included, so an
     * indicator measured from them spans the whole tab.
     */
    @Override
    public int getContentLeft() {
        return getLeft();
    }

    @Override
    public int getContentTop() {
        return getTop();
    }

    @Override
    public int getContentRight() {
        return getRight();
    }

    @Override
    public int getContentBottom() {
        return getBottom();
    }


}
