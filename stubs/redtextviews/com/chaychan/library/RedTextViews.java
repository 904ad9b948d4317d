// Stand-in for the RedTextViews library (com.chaychan.library): the unread badge of a chat row, a
// text view whose count the app sets (core's TextView.setRedCount).
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RedTextViews extends AppCompatTextView {

    public RedTextViews(Context context) {
        super(context);
    }

    public RedTextViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
