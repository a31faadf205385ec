package com.dalranix.three.utils;

import android.text.InputFilter;

/**
 * Input filters for free-text fields.
 */
public class EditextLimitUtils {

    /**
     * Drops emoji and other symbols outside the Basic Multilingual Plane (surrogate pairs) and
     * the pictographic ranges inside it, keeping letters, digits, Chinese and punctuation.
     */
    public static InputFilter getInputFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (isEmojiChar(c)) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(c);
                }
            }
            return kept == null ? null : kept.toString();
        };
    }

    private static boolean isEmojiChar(char c) {
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0xFE0F || c == 0x200D || c == 0x20E3;
    }
}
