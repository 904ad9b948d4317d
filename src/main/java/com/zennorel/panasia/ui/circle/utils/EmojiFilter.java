package com.zennorel.panasia.ui.circle.utils;

/**
 * Tells whether a text holds emoji: a surrogate half (emoji above U+FFFF), the symbol and dingbat
 * blocks, a variation selector or a zero-width joiner.
 */
public class EmojiFilter {

    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // Every surrogate half counts, so any character above U+FFFF is reported, not only
            // emoji.
            if (Character.isSurrogate(c) || (c >= 0x2300 && c <= 0x23FF) || (c >= 0x2600 && c <= 0x27BF)
                    || c == 0x200D || c == 0xFE0F) {
                return true;
            }
        }
        return false;
    }
}
