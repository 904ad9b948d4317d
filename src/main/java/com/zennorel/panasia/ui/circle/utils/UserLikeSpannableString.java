/*
 * Turns a liker's user name into a SpannableString whose whole length is one clickable span, with
 * a listener that keeps the user id, the comment group id and the name.
 */
package com.zennorel.panasia.ui.circle.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import com.zennorel.panasia.ui.circle.model.LikeModel;

/**
 * 生成可点击的点赞用户名
 */
public class UserLikeSpannableString {

    public SpannableString buildClickableUserName(LikeModel likeModel, String commentGroupId) {
        SpannableString likeClickableString = new SpannableString(likeModel.getUserName());
        // The user name supplies both the text and the span end, so the span always covers the
        // full name.
        likeClickableString.setSpan(new BaseSpannableString.Clickable(new UidClickListener(likeModel.getUserID(),
                commentGroupId, likeModel.getUserName())), 0, likeModel.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return likeClickableString;
    }

    class UidClickListener implements View.OnClickListener {
        private String uid;
        private String keyword;
        private String userName;

        public UidClickListener(String userId, String keyword, String userName) {
            this.uid = userId;
            // The comment group id is stored under the name keyword.
            this.keyword = keyword;
            this.userName = userName;
        }

        @Override
        public void onClick(View v) {
        }
    }
}
