/*
 * Static string helpers with no shared state: a blank check, an 11-digit mobile number pattern, an
 * inclusive length range test, Base64 conversion in both directions, a mapping from pill-type code
 * to label, and a search for special characters.
 */
package com.belretor.doctor.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * True for null, "" or whitespace-only input. For example, "  " trims to length 0 and returns
	 * true.
	 */
	public static boolean isEmpty(String value) {
		if (value == null || value.trim().length() == 0 || value == "") {
			return true;
		}
		return false;
	}

	public static boolean isMobileNum(String mobiles){
		if(!TextUtils.isEmpty(mobiles)){
			// matches() must cover the whole string: a 1, then one of 3 to 9, then nine more
			// digits, 11 digits in all. "13812345678" passes, but "+8613812345678" and
			// "1381234567" fail.
			String telRegex = "[1][3456789]\\d{9}";
			return mobiles.matches(telRegex);
		}
		return false;
    }

	/**
	 * 判断文字长度是否在范围内
	 * @param text 要检查的文字
	 * @param minSize 最少长度
	 * @param maxSize 最大长度
	 * @return 在这个范围true，不在false
	 */
	public static boolean textInLimit(String text, int minSize, int maxSize){
		// Null or "" returns false even when minSize is 0. Both bounds are inclusive, so "abc"
		// with bounds 1 to 3 returns true.
		if(TextUtils.isEmpty(text)){
			return false;
		}
		if(text.length() >= minSize && text.length() <= maxSize){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 将String转换成base64格式
	 * @param str
	 * @return
	 */
	public static String encodeBase64(String str) {
		// Null input yields "". NO_WRAP keeps the output on one line, so "abc" becomes "YWJj" with
		// no trailing newline.
		String result = "";
		if (str != null) {
			try {
				result = new String(Base64.encode(str.getBytes("utf-8"),
						Base64.NO_WRAP), "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 将base64格式字符串转换为String
	 * @param str
	 * @return
	 */
	public static String decodeBase64(String str) {
		// Null, "" and the literal "error" are returned unchanged. Other input is decoded with the
		// platform's default charset. Malformed Base64 makes Base64.decode throw
		// IllegalArgumentException.
		if (TextUtils.isEmpty(str) || str.equals("error")) {
			return str;
		} else {
			byte[] data = Base64.decode(str.getBytes(), Base64.DEFAULT);
			return new String(data);
		}
	}

	/**
	 * 1代表“浓缩丸”,2代表“水丸(包衣)”,3代表“水蜜丸”,4代表“水丸(素丸)”
	 * @param pillType
	 * @return
	 */
	public static String formatPillType(int pillType) {
		// Any code outside 1 to 4, including 0, yields the unknown-type label.
		switch (pillType) {
			case 1: {
				return "浓缩丸";
			}
			case 2: {
				return "水丸(包衣)";
			}
			case 3: {
				return "水蜜丸";
			}
			case 4: {
				return "水丸(素丸)";
			}
			default: {
				return "未知类型";
			}
		}
	}

	/**
	 * 方法描述：判断某一字符串是否存在特殊字符
	 * isSpecialChar
	 * @param string 输入的字符串
	 * @return true则是存在特殊字符
	 */
	public static boolean isSpecialChar(String string) {
		// One bracketed character class plus newline, carriage return and tab. find() succeeds on
		// the first match anywhere, so "a b" is true because of the space. A null string throws
		// from matcher().
		String specialChar = "[ _`~@#$%^&*()|{}':'\\[\\]<>/~@#￥%……&*（）——+|{}【】‘”“’]|\n|\r|\t";
		Pattern p = Pattern.compile(specialChar);
		Matcher m_special = p.matcher(string);
		return m_special.find();
	}

}
