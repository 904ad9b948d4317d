/*
 * An AppCompat text view that adds no behaviour; it serves as a shared base type, and its
 * one-argument constructor passes a null attribute set.
 */
package com.zennorel.panasia.ui.circle.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BaseTextView extends AppCompatTextView {

    public BaseTextView(Context context) {
       this(context, null);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
