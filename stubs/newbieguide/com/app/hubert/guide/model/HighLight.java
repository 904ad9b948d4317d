// Stand-in for NewbieGuide (model.HighLight): a view left uncovered by the guide's dimmed background.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {
    public enum Shape { CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE }

    final View view;
    final Shape shape;
    final int round;
    final int padding;

    HighLight(View view, Shape shape, int round, int padding) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    /** The view's bounds relative to the given container view, grown by the padding. */
    public RectF getRectF(View target) {
        int[] a = new int[2];
        int[] b = new int[2];
        view.getLocationInWindow(a);
        target.getLocationInWindow(b);
        float left = a[0] - b[0] - padding;
        float top = a[1] - b[1] - padding;
        return new RectF(left, top, left + view.getWidth() + 2 * padding, top + view.getHeight() + 2 * padding);
    }
}
