/*
 * Builds colored highlight spans over text for search results. A lazily created singleton holds
 * the application context, read from the application instance when the object is built, and uses
 * it to look up the default highlight color. Several public methods split the search text into
 * single characters, skip those EmojiFilter reports as emoji, and hand each character that occurs
 * in the target to applyHighlightSpans, which colors every case-insensitive occurrence.
 * highlightKeywords instead matches whole space-separated words first and falls back to single
 * characters, while highlightExistingSpans leaves regions that already carry spans uncolored.
 */
package com.zennorel.panasia.ui.circle.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.zennorel.panasia.PanasiaApplication;
import com.zennorel.panasia.R;
import com.blankj.utilcode.util.LogUtils;

import java.util.List;

public class SearchHighLightUtil {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SearchHighLightUtil instance;
    private SearchHighLightUtil() {}

    private Context context;
    {
        // Runs at construction, so PanasiaApplication.getInstance() must already return the
        // application before the first getInstance call.
        context= PanasiaApplication.getInstance().getApplicationContext();
    }
    public static SearchHighLightUtil getInstance() {
        if (instance == null) {
            synchronized (SearchHighLightUtil.class) {
                // The second null check, made under the class lock, keeps two threads that both
                // saw null from each creating an instance.
                if (instance == null) {
                    instance = new SearchHighLightUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 对关键字高亮处理
     */
    public SpannableStringBuilder highlightKeywords(String keyword,SpannableStringBuilder showContent){
        try {
            if(!TextUtils.isEmpty(keyword)){
//          设置关键字处理
                String[] keywords = keyword.split(" ");
                String sourceStr = showContent.toString();
                String singleString = "";
                // Each space-separated word is tried whole first, and only its first occurrence is
                // colored; for example keyword "red car" against content "Red Car" colors 0 to 3
                // and 4 to 7.
                for(int i=0;i<keywords.length;i++){
                    String keywordItem = keywords[i];
                    int index = sourceStr.toLowerCase().indexOf(keywordItem.toLowerCase());
                    int idxLength = keywordItem.trim().length();
                    int idxEnd = index+idxLength;
                    if(index>-1){
                        if(index<showContent.length()){
                            singleString = sourceStr.substring(index,idxEnd);
                        }
                        // The span is set only when the text at the found position equals the
                        // word, ignoring case.
                        if (keywordItem.toLowerCase().equals(singleString.toLowerCase())) {
                            showContent.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.hight_light_color)), index, idxEnd ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }else{
                        // When the whole word is absent, each of its characters is looked up on
                        // its own and its first occurrence colored; for example word "cat" against
                        // "act" colors c at 1, a at 0 and t at 2.
                        for(int k=0;k<keywordItem.length();k++){
                            singleString=keywordItem.substring(k,k+1);
                            if(!TextUtils.isEmpty(singleString)){
                                index = sourceStr.toLowerCase().indexOf(singleString.toLowerCase());
                                idxLength = singleString.trim().length();
                                idxEnd = index+idxLength;
                                if(index>-1){
                                    if(index<showContent.length()){
                                        singleString = sourceStr.substring(index,idxEnd);
                                    }
                                    // This check is against the full keyword string, not just the
                                    // current word.
                                    if (keyword.toLowerCase().contains(singleString.toLowerCase())) {
                                        showContent.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.hight_light_color)), index, idxEnd ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any exception is only logged, and the builder is returned with whatever spans were
            // set before it.
            LogUtils.d("search","keyword="+keyword+",content:"+showContent);
        }
        return showContent;
    }

    /**
     * 高亮显示文本中匹配的关键词
     */
    public CharSequence highlightCharsWithColor(String keyword, String searchContent, int parallelStart, String sourceInfo, List<String> employType,
                                                int color) {
        // The builder wraps keyword, not sourceInfo: each character of sourceInfo found in keyword
        // gets all its occurrences in keyword colored. For example keyword "Apple" and sourceInfo
        // "pa" colors p at 1 and 2, then A at 0. A character repeated in sourceInfo adds a second
        // identical set of spans.
        SpannableStringBuilder builder = new SpannableStringBuilder(keyword);
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(sourceInfo)) {
            for (int i = 0; i < sourceInfo.length(); i++) {
                //跳过emoji
                String onekeyword = sourceInfo.substring(i, i + 1);
                if (EmojiFilter.containsEmoji(onekeyword)) {
                    continue;
                }
                if (keyword.toLowerCase().contains(onekeyword.toLowerCase())) {
                    applyHighlightSpans(onekeyword, color, builder, null, keyword);
                }
            }
        }
        return builder;
    }


    public CharSequence highlightCharsFiltered(String keyword, String searchContent, int parallelStart, String sourceInfo, List<String> employType,
                                                int color) {
        // Same steps and result as highlightCharsWithColor.
        SpannableStringBuilder builder = new SpannableStringBuilder(keyword);
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(sourceInfo)) {
            for (int i = 0; i < sourceInfo.length(); i++) {
                //跳过emoji
                String onekeyword = sourceInfo.substring(i, i + 1);
                if (EmojiFilter.containsEmoji(onekeyword)) {
                    continue;
                }
                if (keyword.toLowerCase().contains(onekeyword.toLowerCase())) {
                    applyHighlightSpans(onekeyword, color, builder, null, keyword);
                }
            }
        }
        return builder;
    }

    /**
     * 在keyword中高亮searchContent的每个字
     */
    public CharSequence highlightCharsInColor(String keyword,String searchContent,int color) {

        if(TextUtils.isEmpty(keyword)){
            // An empty keyword gives an empty plain string instead of a builder.
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(keyword);
        if (!TextUtils.isEmpty(searchContent)) {
            for (int i = 0; i < searchContent.length(); i++) {
                //跳过emoji
                String onekeyword = searchContent.substring(i, i + 1);
                if (EmojiFilter.containsEmoji(onekeyword)) {
                    continue;
                }
                if (keyword.toLowerCase().contains(onekeyword.toLowerCase())) {
                    applyHighlightSpans(onekeyword, color, builder, null, keyword);
                }
            }
        }
        return builder;
    }

    public CharSequence highlightKeyword(String keyword, String searchContent) {
        if (TextUtils.isEmpty(keyword)) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(keyword);
        // searchContent is matched as one string, not per character; if it is empty or contains an
        // emoji, keyword comes back with no spans.
        if (TextUtils.isEmpty(searchContent) || EmojiFilter.containsEmoji(searchContent)) {
            return builder;
        }
        if (keyword.toLowerCase().contains(searchContent.toLowerCase())) {
            // Color 0 makes applyHighlightSpans fall back to the default highlight color resource.
            applyHighlightSpans(searchContent, 0, builder, null, keyword);
        }
        return builder;
    }

    /**
     * Searches sourceStr case-insensitively and colors each occurrence of highlightKeywd in the
     * builder at the same offsets, so sourceStr must line up with the builder's text position for
     * position. Callers pass a non-empty highlightKeywd. The next search starts one character
     * after each match start, so overlapping matches are all colored: "aa" in "aaa" gives spans 0
     * to 2 and 1 to 3.
     */
    private void applyHighlightSpans(String highlightKeywd, int choosedColor, SpannableStringBuilder spannableStringBuilder, Object[] spans, String sourceStr) {
        int length = spannableStringBuilder.toString().length();
        int searchSize = highlightKeywd.length();
        for (int index = 0; (index = sourceStr.toLowerCase().indexOf(highlightKeywd.toLowerCase(), index)) != -1; index = index + 1) {
            int foreEnd = searchSize + index;
            ForegroundColorSpan fontColor;
            // A nonzero color is used as a packed ARGB value; 0 selects the highlight color
            // resource.
            if(choosedColor!=0){
                fontColor = new ForegroundColorSpan(choosedColor);
            }else{
                fontColor = new ForegroundColorSpan(ContextCompat.getColor(PanasiaApplication.getInstance().getApplicationContext(),
                        R.color.hight_light_color));
            }
            // Matches whose end runs past the builder's text length are skipped.
            if (foreEnd <= length) {
                //与已有span重叠的位置不再高亮
                boolean insertable = true;
                if (spans != null) {
                    for (Object span : spans) {
                        int start = spannableStringBuilder.getSpanStart(span);
                        int end = spannableStringBuilder.getSpanEnd(span);
                        // A match is blocked when it ends after a span's start and starts at or
                        // before that span's end; for a span at 2 to 5, a match at 5 to 6 is
                        // therefore blocked too.
                        if ((foreEnd > start) && index <= end) {
                            insertable = false;
                        } else {
                            insertable = true;
                        }
                        if (!insertable) {
                            break;
                        }
                    }
                }
                if (insertable) {
                    spannableStringBuilder.setSpan(fontColor, index, foreEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    public SpannableStringBuilder highlightSpannableText(String searchContent, String sourceString) {
        // A builder created from a plain String starts with no spans, so every match is colored.
        SpannableStringBuilder builder = new SpannableStringBuilder(sourceString);
        builder = highlightExistingSpans(searchContent, builder);
        return builder;
    }

    public SpannableStringBuilder highlightExistingSpans(String highlightKeywd, SpannableStringBuilder spannableStringBuilder) {
        // A null builder yields a new empty one; empty text or an empty keyword returns the
        // builder unchanged.
        if (spannableStringBuilder == null) {
            return new SpannableStringBuilder();
        }
        String sourceStr = spannableStringBuilder.toString();
        if (TextUtils.isEmpty(sourceStr) || TextUtils.isEmpty(highlightKeywd)) {
            return spannableStringBuilder;
        }
        // Spans are collected before any highlight is added, so only spans already present block
        // highlighting, not the ones this loop creates.
        Object[] spans = spannableStringBuilder.getSpans(0, sourceStr.length(), Object.class);
        for (int i = 0; i < highlightKeywd.length(); i++) {
            String oneWord = highlightKeywd.substring(i, i + 1);
            if (EmojiFilter.containsEmoji(oneWord)) {
                continue;
            }
            if (sourceStr.toLowerCase().contains(oneWord.toLowerCase())) {
                applyHighlightSpans(oneWord, 0, spannableStringBuilder, spans, sourceStr);
            }
        }
        return spannableStringBuilder;
    }

}
