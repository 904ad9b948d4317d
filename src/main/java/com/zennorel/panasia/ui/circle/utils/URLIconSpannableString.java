/*
 * Marks each match of WebUtils.URL_PATTERN as a clickable span, added after the superclass
 * constructor has run, whose listener opens the URL through WebUtils. A match is cut at its first
 * character at or above 0x7F, so non-ASCII text such as Chinese written right after a link is left
 * out of the link.
 */
package com.zennorel.panasia.ui.circle.utils;

import android.text.Spanned;
import android.view.View;

import com.zennorel.panasia.PanasiaApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 给出现的url 加下划线并可点击
 */
public class URLIconSpannableString extends PhoneSpanableString {

    public URLIconSpannableString(CharSequence string) {
        super(string);
        Pattern pattern = Pattern.compile(WebUtils.URL_PATTERN);
        Matcher matcher = pattern.matcher(string);
        boolean isFind = matcher.find();
        while (isFind) {
            String matcherString = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            String urlStr = matcherString;
            int length = urlStr.length();
            int validIndex = -1;
            for (int i = 0; i < length; i++) {
                // For a 15-character match whose first non-ASCII character is at index 13, the URL
                // keeps indexes 0 to 12 and end becomes start + 13.
                if (urlStr.charAt(i) >= 0x7F) {
                    validIndex = i;
                    break;
                }
            }
            // validIndex > 0 rather than >= 0, so a match that begins with a non-ASCII character
            // keeps its full range.
            if (validIndex > 0) {
                // url 中有中文
                urlStr = urlStr.substring(0, validIndex);
                end = start + urlStr.length();
            }
            setSpan(new BaseSpannableString.Clickable(new URLClickListener(urlStr)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            isFind = matcher.find();
        }
    }

    class URLClickListener implements View.OnClickListener {
        private String url;

        public URLClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            WebUtils.openUrl(PanasiaApplication.getInstance(), url);
        }
    }

}
