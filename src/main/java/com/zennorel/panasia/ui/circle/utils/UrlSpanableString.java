/*
 * Makes each match of WebUtils.URL_PATTERN in the text clickable, skipping URLs that
 * WebUtils.isIgnoredUrl flags. Each link is cut at its first character at or above 0x7F, such as
 * Chinese text written right after a URL, and its span carries a URLClickListener holding the
 * trimmed URL.
 */
package com.zennorel.panasia.ui.circle.utils;

import android.text.Spanned;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 给出现的url 加下划线并可点击
 *
 */
public class UrlSpanableString extends BaseSpannableString {

    public UrlSpanableString(CharSequence string) {
        super(string);
        Pattern pattern = Pattern.compile(WebUtils.URL_PATTERN);
        Matcher matcher = pattern.matcher(string);
        boolean isFind = matcher.find();
        while (isFind) {
            String matcherString = matcher.group();
            // Ignored URLs get no span, whereas URLIconSpannableString spans every match.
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
                // A cut at index 0 is not applied, so a match that starts with a non-ASCII
                // character keeps its full range.
                if (validIndex > 0) {
                    // url 中有中文
                    urlStr = urlStr.substring(0, validIndex);
                    end = start + urlStr.length();
                }
                // The span ends at the trimmed length; a 15-character match cut at index 13 spans
                // start to start + 13.
                setSpan(new Clickable(new URLClickListener(urlStr)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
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
        }
    }

}
