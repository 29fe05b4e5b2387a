/*
 * String checks and BouncyCastle Base64 helpers, plus checks for Chinese text and mainland ID
 * numbers. The ID check and the check-code routine share one scheme: the first 17 digits are
 * weighted, the sum is taken modulo 11, and the remainder picks the final character.
 */
package cn.org.bjca.signet.component.core.utils;

import android.annotation.SuppressLint;

import org.bouncycastle.util.encoders.Base64;

import java.lang.Character.UnicodeBlock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证工具类
 */
public final class ValidationUtils {

	public static String encodeBase64(byte[] bytes) {
		return new String(Base64.encode(bytes));
	}
	
	private static boolean isChineseChar(char c) {
        UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == UnicodeBlock.GENERAL_PUNCTUATION;
	}
	
	@SuppressLint("NewApi")
	public static boolean isNullOrEmpty(String str) {
		// Only null and length zero count as empty; a string of spaces does not.
		return null == str || str.isEmpty();
	}

	public static byte[] decodeBase64(String str) {
		// Null or empty input yields an empty array rather than null.
		return isNullOrEmpty(str) ? "".getBytes() : Base64.decode(str.getBytes());
	}
	
	/** 
	 * 判断字符串是否全为中文字符
	 */  
	private static boolean isAllChinese(String strName) {
		// Starting at true means an empty string counts as all Chinese. The first character
		// outside the listed CJK and punctuation blocks returns false.
		boolean isTrue = true;
		char[] ch = strName.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			char c = ch[i];
			if (isChineseChar(c)) {
				isTrue = true;
			}else{
				return false;
			}
		}
		return isTrue;
	}

	/**
	 * 验证身份证号码是否合法
	 */
	private static boolean isValidIdCard(String arg) {
		boolean flag = true;
		// Lowercase x becomes X first, so the final check-character comparison ignores case.
		String str = arg.replace("x", "X");
		String rex = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}(\\d|X|x)$";
		Pattern pat = Pattern.compile(rex);
		Matcher mat = pat.matcher(str);
		// The pattern fixes the length at 18, so strValue below is always the first 17 digits.
		if (mat.matches()) {
			int iTemp = 0;
			int iSum = 0;
			int[] n = new int[18];
			int w[] = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1 };
			int[] iCode = { 1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2 };
			String strValue = "";
			if (str.length() == 18)
				strValue = str.substring(0, 17);
			else
				strValue = str;
			if (strValue.length() == 17) {
				for (int i = 0; i < 17; i++) {
					n[i] = Integer.parseInt(strValue.substring(i, i + 1));
				}
				for (int i = 0; i < 17; i++) {
					iSum += w[i] * n[i];
				}
				iTemp = iSum % 11;
			}
			// Remainder 2 maps to X, and any other remainder indexes iCode; for example, 0 gives 1
			// and 3 gives 9.
			String iDef = iTemp == 2 ? "X" : String.valueOf(iCode[iTemp]);
			if (!str.endsWith(iDef)) {
				flag = false;
			}
		} else {
			flag = false;
		}

		return flag;
	}

	/**
	 * 计算身份证最后一位的校验码
	 */
	private static String calculateIdCheckCode(String idCode) {
		int idCodeCheck = 0;
		int id[] = new int[18];
		int w[] = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1 };
		int[] iCode = { 1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2 };
		int iSum = 0;
		if (idCode.length() == 18)
			idCode = idCode.substring(0, 17);

		if (idCode.length() == 17) {
			for (int i = 0; i < 17; i++) {
				id[i] = Integer.parseInt(idCode.substring(i, i + 1));
			}
			for (int i = 0; i < 17; i++) {
				iSum += w[i] * id[i];
			}

			// An input that is neither 17 nor 18 characters skips the sum, so the remainder stays
			// 0 and the result is 1.
			idCodeCheck = iSum % 11;
		}

		return idCodeCheck == 2 ? "X" : String.valueOf(iCode[idCodeCheck]);
	}

}
