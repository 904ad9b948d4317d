/*
 * Breaks text into lines of a fixed number of characters and, past a maximum line count, ends the
 * last kept line with an ellipsis. onTextChanged saves the unformatted text and marks it stale. On
 * the next onDraw, TextView's own ellipsizing is turned off and the formatted string is built and
 * written back with setText. A flag stops that write from being taken as new text. A lineLength of
 * -1 leaves the text unchanged; a maxLines of -1 means no limit.
 */
package com.zennorel.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zennorel.business.R;

public class EllipsingTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "…";

    public EllipsingTextView(Context context) {
        this(context, null);
    }

    public EllipsingTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int lineLength = -1;
    private int maxLines = -1;

    public EllipsingTextView(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.EllipsingTextView, defStyleAttr, 0);
        lineLength = attributes.getInt(R.styleable.EllipsingTextView_estv_lineLength,lineLength);
        maxLines = attributes.getInt(R.styleable.EllipsingTextView_estv_maxLines,maxLines);
        attributes.recycle();
    }

    private String fullText;
    /**
     * True only around the internal setText, so fullText keeps the caller's text rather than the
     * formatted one.
     */
    private boolean updatingText;
    private boolean needsReset;

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (updatingText) {
            return;
        }
        fullText = text.toString();
        needsReset = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("estv_debug", "onDraw====");
        if (needsReset) {
            // Clears TextView's own ellipsize setting so it does not also cut the formatted
            // result.
            super.setEllipsize(null);
            ellipsizeText();
        }
        super.onDraw(canvas);
    }

    // 按固定行长度拆分文本，超过最大行数时以省略号结尾
    private void ellipsizeText() {
        Log.d("estv_debug", "resetText====");
        final int len = fullText.length();
        String reset = null;
        if (lineLength != -1){

            StringBuilder stringBuilder = new StringBuilder();
            // Number of lines the full text needs; 10 characters with lineLength 4 give 3.
            double lenCount = Math.ceil(len * 1.0 / (lineLength));

            Log.d("estv_debug","计算的行数===lenCount=" + lenCount + "，fullText=" + fullText + ", len=" + len + ",lineLength=" + lineLength + "，len / lineLength=" + len / (lineLength * 1.0));
            if (lenCount > 1){
                // Appends only complete lines, each followed by a newline, up to maxLines.
                // "abcdefghij" with lineLength 4 appends "abcd" and "efgh" and stops at the
                // partial third line; the remainder "ij" is added below when it fits.
                for (int i = 0; maxLines == -1 || i < maxLines; i++) {
                    if (len < (i + 1) * lineLength) {
                        break;
                    }
                    String substring = fullText.substring(i * lineLength, (i + 1) * lineLength);
                    stringBuilder.append(substring);
                    stringBuilder.append("\n");
                }
            } else {
                stringBuilder.append(fullText);
            }

            Log.d("estv_debug","lineLength=" + lineLength + ", maxLines=" + maxLines);

            // When the text fits in maxLines lines and the last line is partial, the
            // remainder after the full lines is appended.
            if (lenCount > 1 && (maxLines == -1 || lenCount <= maxLines) && len % lineLength != 0){
                stringBuilder.append(fullText.substring(lineLength * (int) (lenCount - 1), len));
            } else if (maxLines != -1 && lenCount > maxLines) {
                // Replaces the last character of the final kept line and its newline with the
                // ellipsis; with maxLines 2 the example above becomes "abcd", a newline, then
                // "efg…".
                int index = stringBuilder.length() - 2;
                if (index > -1) {
                    stringBuilder.replace(index, stringBuilder.length(), ELLIPSIS);
                }
            }

            reset = stringBuilder.toString();
        } else {
            reset = fullText;
        }

        // Skips setText when the result already matches what is shown.
        if (!reset.contentEquals(getText())) {
            updatingText = true;
            try {
                setText(reset);
            } finally {
                updatingText = false;
            }
        }
        needsReset = false;
    }

}
