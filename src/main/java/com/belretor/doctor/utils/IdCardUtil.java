/*
 * isCorrect() checks the format, then the birth date, then, for 18-digit numbers, the check
 * character. It stops at the first failure and stores that reason in errMsg for getErrMsg().
 */
package com.belretor.doctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号校验（18 位：格式、出生日期、校验位；15 位：格式、出生日期）。
 * isCorrect() 返回 0 表示通过，其他值表示不通过，原因见 getErrMsg()。
 */
public class IdCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private final String idCard;
    private String errMsg = "";

    public IdCardUtil(String idCard) {
        // Null becomes empty, which fails the format check with code 1. Trimming and upper-casing
        // let a lowercase x pass as X.
        this.idCard = idCard == null ? "" : idCard.trim().toUpperCase(Locale.ROOT);
    }

    public int isCorrect() {
        String birthday;
        if (idCard.matches("\\d{17}[\\dX]")) {
            birthday = idCard.substring(6, 14);
        } else if (idCard.matches("\\d{15}")) {
            // A 15-digit number carries a six-digit birth date, which is read here as a year in
            // the 1900s.
            birthday = "19" + idCard.substring(6, 12);
        } else {
            errMsg = "身份证号码长度或格式不正确";
            return 1;
        }
        if (!isDate(birthday)) {
            errMsg = "身份证号码中的出生日期无效";
            return 2;
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            // The weighted sum of the first 17 digits modulo 11 indexes CHECK_CODES. For example,
            // a remainder of 2 requires a final X.
            if (CHECK_CODES.charAt(sum % 11) != idCard.charAt(17)) {
                errMsg = "身份证号码校验位不正确";
                return 3;
            }
        }
        errMsg = "";
        return 0;
    }

    public String getErrMsg() {
        return errMsg;
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // Non-lenient parsing rejects impossible days, such as the 31st of a 30-day month. The
            // date also may not be later than now or earlier than 19000101.
            return !date.after(new Date()) && yyyyMMdd.compareTo("19000101") >= 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
