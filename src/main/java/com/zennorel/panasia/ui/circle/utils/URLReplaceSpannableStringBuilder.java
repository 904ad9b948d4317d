/*
 * Appends text, then replaces each URL in it that WebUtils does not ignore with a tab plus the
 * url_replace_string resource, laying a link icon over the tab. Matching runs on the appended text
 * alone while edits go into the builder, so each match position is shifted by replaceLength, the
 * total shortening caused by earlier replacements.
 */
package com.zennorel.panasia.ui.circle.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zennorel.core.util.UIUtil;
import com.zennorel.panasia.PanasiaApplication;
import com.zennorel.panasia.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把链接替换为 url_replace_string 文本并加上链接图标
 *
 * @see #append(CharSequence)
 */
public class URLReplaceSpannableStringBuilder extends SpannableStringBuilder {

    @Override
    public SpannableStringBuilder append(CharSequence text) {
        SpannableStringBuilder result = super.append(text);
        // The leading tab is the character the icon span later covers.
        String replaceString = "\t" + PanasiaApplication.getInstance().getString(R.string.url_replace_string);

        Pattern urlPattern = Pattern.compile(WebUtils.URL_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = urlPattern.matcher(text);
        int replaceLength = 0;

        boolean isFind = matcher.find();
        while (isFind) {
            String matcherString = matcher.group();
            if (!WebUtils.isIgnoredUrl(matcherString)) {
                int start = matcher.start();
                int end = matcher.end();
                String urlStr = matcherString;
                int length = urlStr.length();
                int validIndex = -1;
                for (int i = 0; i < length; i++) {
                    if (urlStr.charAt(i) >= 0x7F) {
                        validIndex = i;
                        break;
                    }
                }
                if (validIndex > 0) {
                    // url 中有中文
                    urlStr = urlStr.substring(0, validIndex);
                    end = start + urlStr.length();
                }
                // Swaps the URL, cut at any non-ASCII character, for the replacement text, shifted
                // left by the length change of earlier replacements.
                replace(start - replaceLength, end - replaceLength, replaceString);
                Drawable drawable = PanasiaApplication.getInstance().getResources().getDrawable(R.drawable.ic_dynamic_link_bound);
                drawable.setBounds(0, UIUtil.dpToPx(3.0F), drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                // The icon span covers one character, the tab at the start of the inserted text.
                setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start - replaceLength,
                        start - replaceLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // For example a 20-character URL replaced by a 5-character replaceString, tab
                // included, adds 15, so the next match's start in text maps 15 characters earlier
                // in the builder.
                replaceLength += urlStr.length() - replaceString.length();
            }

            isFind = matcher.find();
        }

        return result;
    }
}
