/*
 * Compound row that inflates an icon, a main text and a right-hand text into itself and fills them
 * from XML attributes of the IconTextLayout styleable. The two shorter constructors chain into the
 * three-argument one, so views built in code with no attributes keep the layout's defaults.
 * setRightText and setRedotRight change the right text and the main text's trailing badge after
 * creation.
 */
package com.zennorel.panasia.ui.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorel.panasia.R;

public class IconTextLayout extends RelativeLayout {

    private ImageView iconView;
    private TextView contentView, rightView;

    public IconTextLayout(Context context) {
        this(context, null);
    }

    public IconTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_icon_text_more, this, true);

        iconView = findViewById(R.id.iv_icon);
        contentView = findViewById(R.id.tv_content);
        rightView = findViewById(R.id.tv_right);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconTextLayout);

        // Attributes are read by index in the styleable's order: 0 main text, 1 its size, 2 icon,
        // 3 right text, 4 its size, 5 right-drawable flag. The icon is shown only when a resource
        // is given.
        int drawableRes = typedArray.getResourceId(2, 0);

        if (drawableRes != 0) {
            iconView.setImageResource(drawableRes);
            iconView.setVisibility(VISIBLE);
        }

        String text = typedArray.getString(0);
        // The main text size is applied in pixels, as is the right text size below.
        int textSize = (int) typedArray.getDimension(1, 18);
        if (text != null) {
            contentView.setText(text);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        String rightText = typedArray.getString(3);
        int rightTextSize = (int) typedArray.getDimension(4, 18);
        if (rightText != null) {
            rightView.setText(rightText);
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }

        // Defaults to true, keeping whatever drawables the layout gives the right text; false
        // strips all four.
        boolean rightDrawable = typedArray.getBoolean(5, true);
        if (!rightDrawable) {
            rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        typedArray.recycle();
    }


    public void setRightText(int resId) {
        rightView.setText(resId);
    }

    public void setRightText(String rightText) {
        rightView.setText(rightText);
    }


    /**
     * True puts the badge drawable at the end of the main text at its intrinsic size; false clears
     * all compound drawables.
     */
    public void setRedotRight(boolean redotRight) {
        if (redotRight) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_message_ico);

            contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            contentView.setCompoundDrawables(null, null, null, null);

        }
    }
}
