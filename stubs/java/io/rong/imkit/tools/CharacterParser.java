/*
 * Stand-in for RongCloud IM (not served): turns Chinese text into pinyin for sorting and search,
 * using the served jpinyin library.
 */
package io.rong.imkit.tools;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** Each Chinese character as its toneless pinyin, other characters as they are: "张三a" gives "zhangsana". */
    public String getSelling(String chs) {
        return PinyinHelper.convertToPinyinString(chs, "", PinyinFormat.WITHOUT_TONE);
    }
}
