/*
 * Stateless helpers that round numbers to two decimals with HALF_UP, add the photo base to
 * relative image paths, add a responsive inline style to HTML img tags and detect ASCII or
 * full-width punctuation. The rounding methods format with DecimalFormat. The variants that return
 * a number parse the formatted text back, so they use US symbols to keep '.' as the separator.
 */
package com.belretor.doctor.utils;

import android.text.TextUtils;

import com.belretor.doctor.http.Api;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {

    /**
     * 返回格式：保留2位小数并四舍五入
     *
     * @param attrValue
     * @return
     */
    public static float decimalFormat2(float attrValue) {
        String msg = attrValue + "";
        if (!TextUtils.isEmpty(msg)) {
            // A float whose text is exactly four characters is returned as is, so 1.25f and 10.5f
            // skip rounding; 3.14159f becomes "3.14" and then 3.14f.
            if (msg.length() != 4) {
                DecimalFormat decimalFormat = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
                decimalFormat.setRoundingMode(RoundingMode.HALF_UP);//四舍五入，保留两位小数
                String p = decimalFormat.format(attrValue);
                attrValue = Float.valueOf(p);
                return attrValue;
            } else {
                return attrValue;
            }
        } else {
            return 0.00f;
        }
    }

    /**
     * 返回格式：保留2位小数并四舍五入
     *
     * @param attrValue
     * @return
     */
    public static String decimalFormat(float attrValue) {
        String msg = attrValue + "";
        if (!TextUtils.isEmpty(msg)) {
            // Like decimalFormat2, but returns the text with two decimal places. "1.25" comes back as is.
            if (msg.length() != 4 || msg.indexOf('.') != 1) {
                // No symbols are given here, so the decimal separator follows the device's default
                // locale; that is harmless because the result stays text.
                DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                decimalFormat.setRoundingMode(RoundingMode.HALF_UP);//四舍五入，保留两位小数
                msg = decimalFormat.format(attrValue);
                return msg;
            } else {
                return msg;
            }
        } else {
            return "0.00";
        }
    }

    /**
     * Always formats, with no length shortcut: 2.5 becomes "2.50".
     */
    public static String decimalDoubleFormat(double attrValue) {
        String msg = attrValue + "";
        if (!TextUtils.isEmpty(msg)) {
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);//四舍五入，保留两位小数
            msg = decimalFormat.format(attrValue);
            return msg;
        } else {
            return "0.00";
        }
    }
    public static double decimalDoubleFormat2(double attrValue) {
        String msg = attrValue + "";
        if (!TextUtils.isEmpty(msg)) {
            DecimalFormat decimalFormat = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);//四舍五入，保留两位小数
            msg = decimalFormat.format(attrValue);
            return Double.valueOf(msg);
        } else {
            return 0.00;
        }
    }
    /**
     * 获取图片绝对地址
     * @param str
     * @return
     */
    public static String getAbsolutePath(String str){
    	// Text starting with "http", which includes https, is left alone; other non-empty text
    	// gets the stubbed photo base as a prefix, and null or empty text becomes "".
    	if(!TextUtils.isEmpty(str)){
    		if(!str.startsWith("http")){
        	    String PHOTO = "https://photos.example/file/photos/";
    			str = Api.stubUrl(PHOTO) + str;
    		}
    	}else{
    		str = "";
    	}
		return str;
    }

    /**
     * 富文本处理img标签
     * @param str
     * @return
     */
    public static String replaceHtmlImg(String str) {
        String old = "<img";
        // Every "<img" gets an inline style that caps width at the container and keeps the aspect
        // ratio through height:auto.
        String change = "<img style='max-width:100%;height:auto;'";
        return str.replace(old, change);
    }

    public static boolean isHaveSpecial(String text) {
        Pattern pattern;
        Matcher matcher;
        // find() matches if any single character from the class appears anywhere in the text,
        // covering both ASCII and full-width punctuation.
        pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@①#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        matcher = pattern.matcher(text);
        return matcher.find();
    }

}
