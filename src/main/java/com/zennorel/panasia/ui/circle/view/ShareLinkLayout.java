/*
 * Compound view that inflates share_link_of_layout into itself and keeps references to its picture
 * and link-name views.
 */
package com.zennorel.panasia.ui.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorel.panasia.R;

public class ShareLinkLayout extends LinearLayout {

    private ImageView shareImage;
    private TextView linkName;

    public ShareLinkLayout(Context context) {
        this(context, null);
    }

    public ShareLinkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Using this as the root puts the layout's views directly under this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.share_link_of_layout, this);
        shareImage = findViewById(R.id.iv_share_pic);
        linkName = findViewById(R.id.tv_link_name);
    }


}
