package com.zennorel.chat.widget.messages.commons;

import android.widget.ImageView;

import com.eldatro.imsdk.bean.LMUserBean;

/**
 * Loads the pictures of the message list; the screen that shows the list supplies it.
 */
public interface ImageLoader {

    /**
     * user is passed as the message holds it, so it may be null.
     */
    void loadAvatarImage(ImageView avatarImageView, LMUserBean user);

    /**
     * @param showSizeSmall true for a thumbnail-sized picture
     */
    void loadImage(ImageView imageView, String url, boolean showSizeSmall);
}
