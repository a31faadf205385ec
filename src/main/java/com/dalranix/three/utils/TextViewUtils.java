package com.dalranix.three.utils;

/**
 * Text preparation for TextViews.
 */
public class TextViewUtils {

    private static final char ZERO_WIDTH_SPACE = '\u200B';

    /**
     * A TextView wraps only at spaces and some punctuation, so a long run such as
     * "120+350+120 (凹凸/加深)" jumps to the next line as a whole. A zero-width space after each
     * "+" and "/" lets the line break there instead. null gives "".
     */
    public static String autoSplitText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length() + 8);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c);
            if (c == '+' || c == '/') {
                sb.append(ZERO_WIDTH_SPACE);
            }
        }
        return sb.toString();
    }
}
