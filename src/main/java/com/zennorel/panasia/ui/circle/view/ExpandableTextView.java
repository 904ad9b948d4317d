/*
 * Vertical layout pairing a content TextView (tv_content) with a "show all / collapse" label
 * (tv_friend_circle_all_text), both found after inflation. setText or bindState marks the view for
 * re-measurement. onMeasure then measures the full text and, when it has more lines than
 * maxCollapsedLines, caps it to three lines, shows the label and records the full and collapsed
 * heights. Tapping the label flips the collapsed flag and animates the layout height between those
 * heights with ExpandCollapseAnimation. Touches are intercepted while the animation runs. In
 * lists, bindState stores the collapsed flag per position in a caller-owned SparseBooleanArray so
 * that recycled rows restore it.
 */
package com.zennorel.panasia.ui.circle.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennorel.panasia.R;
import com.zennorel.panasia.ui.circle.CircleDetailActivity;

/**扩展TextView：点击全文显示，空文本需要隐藏全部的view（包括anotextview）
 * 内容文本和点击全文*/
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "ExpandableTextView";
    private static final int DEFAULT_MAX_LINES = 3;
    private static final float DEFAULT_ALPHA = 0.7f;
    private static final int DEFAULT_ANIM_DURATION = 300;
    protected TextView contentView;
    protected TextView expandView;
    /**
     * Read from the styled attributes; default 3. Content with at most this many lines is never
     * folded.
     */
    private int maxCollapsedLines;
    /**
     * Height of the whole layout in the collapsed state, taken in onMeasure; the collapse
     * animation ends here.
     */
    private int collapsedHeight;
    private int fullTextHeight;
    /**
     * Layout height not taken by contentView (label, padding). The animation subtracts it to get
     * the content's max height.
     */
    private int collapseOffset;
    private int animationDuration;
    /**
     * true means collapsed. It starts true and is overwritten by bindState from the stored state.
     */
    private boolean collapsed = true;
    private SparseBooleanArray expandStates;
    /**
     * needsRemeasure is set by setText and cleared by the next onMeasure. animating is true from a
     * label click until the animation ends.
     */
    private boolean needsRemeasure, animating;
    private OnExpandStateChangeListener expandStateListener;
    /**
     * Key into expandStates for this row.
     */
    private int position;

    private onTweentyLineClickListener lineClickListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(View view) {
        //2.添加超过两行的逻辑
        if (contentView.getLineCount() > 2) {
            if (lineClickListener != null)
                lineClickListener.onTweentyLineClick(contentView);
            return;
        }

        if (expandView.getVisibility() != View.VISIBLE) {
            return;
        }

        collapsed = !collapsed;
        String str = getContext().getString(R.string.crm_dynamic_adapter_show_all_text);
        String allText = getContext().getString(R.string.crm_dynamic_adapter_expand_text);
        expandView.setText(collapsed ? str : allText);

        if (expandStates != null) {
            // Stores the collapsed flag, which is the same value bindState reads back into
            // collapsed.
            expandStates.put(position, collapsed);
        }
        animating = true;

        Animation animation;
        // Expanding targets the current height plus the hidden text. For example, a height of 200
        // with a 120 px content view and a full text of 300 px animates to 380.
        if (collapsed) {
            animation = new ExpandCollapseAnimation(this, getHeight(), collapsedHeight);
        } else {
            animation = new ExpandCollapseAnimation(this, getHeight(),
                    getHeight() + fullTextHeight - contentView.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // fillAfter keeps the last frame, but the final height is already written into the
                // layout params by applyTransformation, so the animation can be cleared here.
                clearAnimation();
                animating = false;
                if (expandStateListener != null) {
                    expandStateListener.onExpandStateChanged(contentView, !collapsed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children receive no touches while the height animates, and receive them normally at any
        // other time.
        return animating;
    }

    public void setAnimating(Boolean animating) {
        this.animating = animating;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // no need to measure twice
        if (!needsRemeasure||getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needsRemeasure = false;
        // The label is hidden and line limits are lifted so this pass measures the true line count
        // of the full text.
        expandView.setVisibility(GONE);

        // enforce that the TextView requests as much vertical space as it can.
        contentView.setMaxLines(Integer.MAX_VALUE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //3.动态评论内容详情页不处理折叠
        if(getContext() instanceof CircleDetailActivity){
            return;
        }

        //1.默认评论内容不超过3行的时候不进行折叠
        if (contentView.getLineCount() <= maxCollapsedLines) {
            return;
        }
        // Needs contentView's layout from the measure pass above.
        fullTextHeight = getTextHeight(contentView);
        // if there's more text, show the expand/collapse label.
        if (collapsed) {
            // lineCount is already above maxCollapsedLines here, so this always caps at
            // DEFAULT_MAX_LINES (3), whatever maxCollapsedLines is. An expanded row keeps
            // unlimited lines.
            contentView.setMaxLines(contentView.getLineCount() > maxCollapsedLines ? DEFAULT_MAX_LINES : maxCollapsedLines);
        }
        expandView.setVisibility(VISIBLE);

        // A second pass measures the capped content with the label now visible.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // get collapse depending on maxLines
        if (collapsed) {
            // Posted because getHeight values only reflect the new sizes after the layout pass
            // that follows this measure.
            contentView.post(this::computeCollapseOffset);
            collapsedHeight = getMeasuredHeight();
        }
    }

    private void computeCollapseOffset() {
        collapseOffset = getHeight() - contentView.getHeight();
    }

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        expandStateListener = listener;
    }

    public void setText(@Nullable CharSequence text) {
        // Forces the folding pass in the next onMeasure. Null or empty text hides the whole view.
        needsRemeasure = true;
        contentView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void bindState(@Nullable CharSequence text, @NonNull SparseBooleanArray expandState, int position) {
        expandStates = expandState;
        this.position = position;
        // A position never stored defaults to true, that is, collapsed.
        boolean isExpanded = expandState.get(position, true);
        // Stops any animation left over from a recycled row before applying this row's state.
        clearAnimation();
        collapsed = isExpanded;
        String str = getContext().getString(R.string.crm_dynamic_adapter_show_all_text);
        String allText = getContext().getString(R.string.crm_dynamic_adapter_expand_text);
        expandView.setText(collapsed ? str : allText);

        setText(text);
        // The expand/collapse animation writes a fixed pixel height into the layout params;
        // resetting to WRAP_CONTENT lets the new text size the view.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    @Nullable
    public CharSequence getText() {
        // Returns an empty string before inflation has found the child views.
        if (contentView == null) {
            return "";
        }
        return contentView.getText();
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // styleable attribute indices
        maxCollapsedLines = typedArray.getInt(6, DEFAULT_MAX_LINES);
        animationDuration = typedArray.getInt(1, DEFAULT_ANIM_DURATION);
        typedArray.recycle();
        // Goes through the overridden setOrientation, which accepts VERTICAL. The view starts GONE
        // until setText receives non-empty text.
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    private void initViews() {
        // The inflated layout must contain both ids; otherwise later calls on these views throw.
        contentView = (TextView) findViewById(R.id.tv_content);
        expandView = (TextView) findViewById(R.id.tv_friend_circle_all_text);

        String str = getContext().getString(R.string.crm_dynamic_adapter_show_all_text);
        String allText = getContext().getString(R.string.crm_dynamic_adapter_expand_text);

        contentView.setTextIsSelectable(true);
        expandView.setText(collapsed ? str : allText);
        expandView.setOnClickListener(this);

    }

    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View view, float alpha) {
        if (isHoneycombOrLater()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getCompatDrawable(@NonNull Context context, @DrawableRes int id) {
        Resources resources = context.getResources();
        if (isLollipopOrLater()) {
            return resources.getDrawable(id, context.getTheme());
        } else {
            return resources.getDrawable(id);
        }
    }

    /**
     * The top of line index lineCount is the bottom of the last line. For example, 5 lines of 40
     * px give 200, plus top and bottom compound padding of 8 each, giving 216. The TextView must
     * already have a layout, that is, it must have been measured.
     */
    private static int getTextHeight(@NonNull TextView textView) {
        Layout layout = textView.getLayout();
        int desired = layout.getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return desired + padding;
    }


    class ExpandCollapseAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View targetView;

        public ExpandCollapseAnimation(View view, int startHeight, int endHeight) {
            this.targetView = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear interpolation. For example, from 200 to 380 at time 0.5 gives 290.
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            // Limits the content to the space left after the label and padding, so the text is
            // clipped as the layout shrinks.
            contentView.setMaxHeight(newHeight - collapseOffset);
            targetView.getLayoutParams().height = newHeight;
            targetView.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Called only from the end of the expand/collapse animation, with the state reached.
     */
    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand/collapse animation has been finished
         *
         * @param textView   - TextView being expanded/collapsed
         * @param isExpanded - true if the TextView has been expanded
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }


    /**
     * Called from onClick instead of toggling when the content has more than two lines.
     */
    public interface onTweentyLineClickListener {
        /**
         * 点击超过两行的文本
         */
        void onTweentyLineClick(TextView textView);
    }

    /**
     * Passing null leaves long content unresponsive to taps on the label, because onClick still
     * returns early.
     */
    public void setmTweentyListener(onTweentyLineClickListener listener) {
        this.lineClickListener = listener;

    }


}
