/*
 * Animates a view's rotation across a scene change: both capture methods store the view's rotation
 * under the same key, and createAnimator compares the two stored angles. It returns a rotation
 * ObjectAnimator only when the angles differ.
 */
package com.zennorel.business.view.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class Rotate extends Transition {
    private static final String ROTATION_KEY = "android:rotate:rotation";

    @Override
    public void captureStartValues(TransitionValues values) {
        values.values.put(ROTATION_KEY, values.view.getRotation());
    }

    @Override
    public void captureEndValues(TransitionValues values) {
        values.values.put(ROTATION_KEY, values.view.getRotation());
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
                                   TransitionValues endValues) {
        // Either side is null when the view is present in only one scene, so there is nothing to
        // interpolate and no animator is made.
        if (startValues == null || endValues == null) {
            return null;
        }
        View view = endValues.view;

        // 获取起始和结束角度
        float startAngle = (float) startValues.values.get(ROTATION_KEY);
        float endAngle = (float) endValues.values.get(ROTATION_KEY);

        if (startAngle != endAngle) {
            // Setting the start angle first means the first frame shows it rather than the end
            // angle; for example, going from 0 to 90 starts visibly at 0.
            view.setRotation(startAngle);
            return ObjectAnimator.ofFloat(view, View.ROTATION, startAngle, endAngle);
        }
        return null;
    }
}
