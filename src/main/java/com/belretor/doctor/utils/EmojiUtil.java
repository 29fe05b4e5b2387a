/*
 * Finds and removes characters that a per-char range test treats as emoji, and converts
 * supplementary characters to and from "[[percent-encoded]]" tokens. containsEmoji and filterEmoji
 * share isEmojiCharacter, and emojiConvert and emojiRecovery are inverse regex passes.
 * emojiRecovery turns each token back into its original text.
 */
package com.belretor.doctor.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtil {

    /**
     * 检测是否有emojiCharacter
     */
    public static boolean containsEmoji(String source) {

        if (!TextUtils.isEmpty(source)) {
            int len = source.length();
            for (int i = 0; i < len; i++) {
                char codePoint = source.charAt(i);
                if (isEmojiCharacter(codePoint)) {
                    //判断到了这里表明，确认有表情字符
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    /**
     * Because a char is 16 bits, the 0x10000–0x10FFFF test always holds. A char is flagged when it
     * is a control char other than NUL, tab, LF or CR, a surrogate half (0xD800–0xDFFF), or 0xFFFE
     * or 0xFFFF, so an emoji stored as a surrogate pair flags both of its chars.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA)
                &&
                (codePoint != 0xD) && ((codePoint < 0x20) || (codePoint > 0xD7FF))
                &&
                ((codePoint < 0xE000) || (codePoint > 0xFFFD)) && ((codePoint < 0x10000)
                || (codePoint > 0x10FFFF));
    }

    /**
     * 过滤emoji 或者 其他非文字类型的字符
     */
    public static String filterEmoji(String source) {

        // Null, empty and unflagged input are returned unchanged.
        if (!containsEmoji(source)) {
            return source;//如果不包含，直接返回
        }
        //到这里铁定包含
        Log.e("jj","字符串中含有emoji表情");
        // The buffer is created on the first kept char, so input made only of flagged chars
        // returns "".
        StringBuilder buf = null;

        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isEmojiCharacter(codePoint)) {
                if (buf == null) {
                    buf = new StringBuilder(source.length());
                }

                buf.append(codePoint);
            }
        }

        if (buf == null) {
            return "";//如果全都是特殊字符
        } else {
            return buf.toString();
        }

    }

    public static String emoji2Unicode(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            int codePoint = str.codePointAt(i);
            if (isEmojiCharacter(c)) {
                sb.append("\\u");
                sb.append(Integer.toHexString(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String emojiConvert(String str) {
        // Java regex works on code points, so a complete surrogate pair matches once as a
        // supplementary character, while a lone surrogate half matches on its own.
        Pattern pattern = Pattern.compile("([\\x{10000}-\\x{10ffff}\\ud800-\\udfff])");
        Matcher matcher = pattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            try {
                matcher.appendReplacement(sb,
                        "[[" + URLEncoder.encode(matcher.group(1), "UTF-8") + "]]");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public static String emojiRecovery(String str) {
        // The reluctant group stops at the first "]]". Any existing "[[...]]" text is decoded too,
        // so "[[a+b]]" becomes "a b".
        Pattern pattern = Pattern.compile("\\[\\[(.*?)\\]\\]");
        Matcher matcher = pattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            try {
                matcher.appendReplacement(sb,
                        Matcher.quoteReplacement(URLDecoder.decode(matcher.group(1), "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                // Malformed percent escapes make decode throw, and the matched token is written
                // back unchanged.
                matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group()));
            }
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
