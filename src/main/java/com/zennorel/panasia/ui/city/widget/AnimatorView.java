/*
 * Shows a "view all" panel whose width grows as a horizontal pull is dragged, and swaps its text
 * and arrow to a release prompt once the pull passes half of DZStickyNavLayouts.maxOffset. The
 * caller feeds drag deltas to setRefresh and calls resetOffset when the gesture ends. onLayout
 * caches the measured sizes that onDraw uses to trace a curved outline beside the content.
 */
package com.zennorel.panasia.ui.city.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zennorel.panasia.R;

public class AnimatorView extends RelativeLayout {
    private View rootView;
    private LinearLayout contentLayout;
    private TextView textView;
    private ImageView arrowView;
    private Path path;
    private Paint paint;
    private int offset;
    private int viewHeight;

    public AnimatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor creates path, paint and the inflated views, which setRefresh and
     * onDraw use, so the view has to be built in code with this constructor.
     */
    public AnimatorView(Context context) {
        super(context);
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.TRANSPARENT);
        rootView = View.inflate(context, R.layout.animator_hot, null);
        contentLayout = rootView.findViewById(R.id.animator_ll);
        textView = rootView.findViewById(R.id.animator_text);
        arrowView = rootView.findViewById(R.id.iv_arrow);
        addView(rootView);
    }

    private int contentHeight;
    private int contentWidth;


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewHeight = getHeight();
        contentHeight = contentLayout.getHeight();
        contentWidth = contentLayout.getWidth();
    }

    public void setRefresh(int dis) {
        // The offset is a running total of drag deltas, clamped to the range from 0 to maxOffset,
        // so overshooting in either direction stops at the bound.
        offset += dis;
        if (offset < 0) {
            offset = 0;
        } else if (offset > DZStickyNavLayouts.maxOffset) {
            offset = DZStickyNavLayouts.maxOffset;
        }
        // The inflated root's width follows the pull distance directly, so the panel is exactly as
        // wide as the offset in pixels.
        rootView.getLayoutParams().width = offset;
        rootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // With a maxOffset of 200, for example, an offset of 101 or more shows the release prompt
        // and the left arrow, and 100 or less shows the plain "view all" text.
        if (offset > DZStickyNavLayouts.maxOffset / 2) {
            textView.setText("释放查看全部");
            arrowView.setImageResource(R.drawable.icon_sliding_left);
        } else {
            textView.setText("查看全部");
            arrowView.setImageResource(R.drawable.icon_sliding_right);
        }
        requestLayout();
    }

    public void resetOffset() {
        // Only the counter is zeroed; the panel keeps its last width until setRefresh runs again.
        offset = 0;
    }

    /**
     * 这个地方来画那个弧形背景
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // y centres the content vertically and is computed in integer arithmetic before widening
        // to float: with a view height of 300 and a content height of 100, y is 100. The curve
        // then runs from offset minus the content width at y=100, through a control point at x=0,
        // y=150, to the same x at y=200.
        float y = (viewHeight - contentHeight) / 2;
        path.moveTo(offset - contentWidth, y);
        path.quadTo(0, viewHeight / 2, offset - contentWidth, y + contentHeight);
        canvas.drawPath(path, paint);
    }
}
