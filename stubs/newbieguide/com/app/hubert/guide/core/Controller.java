// Stand-in for NewbieGuide (core.Controller): puts the guide's pages over the anchor view one after
// another, counts the shows per label (in SharedPreferences) and removes the guide.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private static final String SP_NAME = "NewbieGuide";
    private static final int DEFAULT_BACKGROUND = 0xb2000000;
    private final Builder builder;
    private final Activity activity;
    private final SharedPreferences sp;
    private FrameLayout mParentView;
    private GuideLayout currentLayout;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
        this.activity = builder.activity;
        this.sp = activity.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
    }

    /**
     * Unlike NewbieGuide, a guide built from a Fragment is not removed when that fragment's view
     * is destroyed; the builder's fragment is never read.
     */
    public void show() {
        int showed = sp.getInt(builder.label, 0);
        if (!builder.alwaysShow && showed >= builder.showCounts) return;
        if (builder.guidePages.isEmpty()) return;
        View anchor = builder.anchor != null ? builder.anchor : activity.getWindow().getDecorView();
        if (anchor instanceof FrameLayout) {
            mParentView = (FrameLayout) anchor;
        } else {
            ViewGroup parent = (ViewGroup) anchor.getParent();
            FrameLayout frame = new FrameLayout(activity);
            int index = parent.indexOfChild(anchor);
            ViewGroup.LayoutParams lp = anchor.getLayoutParams();
            parent.removeView(anchor);
            frame.addView(anchor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, lp);
            mParentView = frame;
        }
        sp.edit().putInt(builder.label, showed + 1).apply();
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(this);
        showPage(0);
    }

    public void showPage(int position) {
        if (position < 0 || position >= builder.guidePages.size()) return;
        if (currentLayout != null) mParentView.removeView(currentLayout);
        current = position;
        currentLayout = new GuideLayout(builder.guidePages.get(position));
        mParentView.addView(currentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onPageChangedListener != null) builder.onPageChangedListener.onPageChanged(position);
    }

    public void showPreviewPage() {
        showPage(current - 1);
    }

    private void showNextOrRemove() {
        if (current < builder.guidePages.size() - 1) showPage(current + 1);
        else remove();
    }

    public void remove() {
        if (currentLayout == null) return;
        mParentView.removeView(currentLayout);
        currentLayout = null;
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
    }

    public void resetLabel() {
        sp.edit().putInt(builder.label, 0).apply();
    }

    private final class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(GuidePage page) {
            super(activity);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (page.isEverywhereCancelable()) setOnClickListener(v -> showNextOrRemove());
            if (page.getLayoutResId() != 0) {
                View view = LayoutInflater.from(activity).inflate(page.getLayoutResId(), this, false);
                addView(view);
                int[] ids = page.getClickToDismissIds();
                if (ids != null) {
                    for (int id : ids) {
                        View target = view.findViewById(id);
                        if (target != null) target.setOnClickListener(v -> showNextOrRemove());
                    }
                }
                if (page.getOnLayoutInflatedListener() != null) page.getOnLayoutInflatedListener().onLayoutInflated(view, Controller.this);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(page.getBackgroundColor() != 0 ? page.getBackgroundColor() : DEFAULT_BACKGROUND);
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF(this);
                switch (highLight.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, clear);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, clear);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), clear);
                        break;
                    default:
                        canvas.drawRect(rect, clear);
                        break;
                }
            }
            canvas.restoreToCount(saved);
        }
    }
}
