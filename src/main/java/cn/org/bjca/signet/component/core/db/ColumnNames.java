/*
 * Holds the table name and the column names of the user information table as string constants.
 * Their values are the same literals that DatabaseHelper uses to create the table and that
 * UserInfoStore uses in its queries and column sets.
 */
package cn.org.bjca.signet.component.core.db;

public final class ColumnNames {

	/**
	 * 用户信息表 字段名称
	 */
	private static String COL_TABLE_NAME = "userinfos";
	/**
	 * _MSSP_ID is the table's primary key, and every other column holds one value for that user's
	 * row.
	 */
	private static String COL_MSSP_ID = "_MSSP_ID";
	private static String COL_TOKEN = "_TOKEN";
	/**
	 * The RANDOM columns and _RANDOM_PIN are the ones UserInfoStore encrypts before writing and
	 * decrypts when reading.
	 */
	private static String COL_RSA_SIGN_RANDOM = "_RSA_SIGN_RANDOM";
	private static String COL_RSA_AUTH_RANDOM = "_RSA_AUTH_RANDOM";
	private static String COL_SM2_SIGN_RANDOM = "_SM2_SIGN_RANDOM";
	private static String COL_SM2_AUTH_RANDOM = "_SM2_AUTH_RANDOM";
	private static String COL_RSA_OFFLINE_SIGN_RANDOM = "_RSA_OFFLINE_SIGN_RANDOM";
	private static String COL_RSA_OFFLINE_AUTH_RANDOM = "_RSA_OFFLINE_AUTH_RANDOM";
	private static String COL_SM2_OFFLINE_SIGN_RANDOM = "_SM2_OFFLINE_SIGN_RANDOM";
	private static String COL_SM2_OFFLINE_AUTH_RANDOM = "_SM2_OFFLINE_AUTH_RANDOM";

	private static String COL_RANDOM_PIN = "_RANDOM_PIN";
	private static String COL_RSA_SIGN_CERT = "_RSA_SIGN_CERT";
	private static String COL_RSA_AUTH_CERT = "_RSA_AUTH_CERT";
	private static String COL_SM2_SIGN_CERT = "_SM2_SIGN_CERT";
	private static String COL_SM2_AUTH_CERT = "_SM2_AUTH_CERT";
	private static String COL_RSA_OFFLINE_SIGN_CERT = "_RSA_OFFLINE_SIGN_CERT";
	private static String COL_RSA_OFFLINE_AUTH_CERT = "_RSA_OFFLINE_AUTH_CERT";
	private static String COL_SM2_OFFLINE_SIGN_CERT = "_SM2_OFFLINE_SIGN_CERT";
	private static String COL_SM2_OFFLINE_AUTH_CERT = "_SM2_OFFLINE_AUTH_CERT";

	private static String COL_HANDWRITE_IMG = "_HANDWRITE_IMG";
	private static String COL_USER_NAME = "_USER_NAME";
	private static String COL_ID_CARD_NUM = "_ID_CARD_NUM";
	private static String COL_USER_PHONE = "_USER_PHONE";
	/**
	 * UserInfoStore sets both fingerprint columns to empty whenever one of the four non-offline
	 * certificate columns is updated.
	 */
	private static String COL_FINGER_IV = "_FINGER_IV";
	private static String COL_FINGER_ENC_RESULT = "_FINGER_ENC_RESULT";

}
