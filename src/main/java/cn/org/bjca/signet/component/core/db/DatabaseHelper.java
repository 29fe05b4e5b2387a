/*
 * Opens the SQLite file signet.db through the platform's SQLiteOpenHelper. The first time the file
 * is created, it builds the single userinfos table, which holds one row per user keyed by
 * _MSSP_ID.
 */
package cn.org.bjca.signet.component.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

	private static String DATABASE_NAME = "signet.db";
	/**
	 * The platform compares this value with the version stored in the file to decide whether
	 * onUpgrade runs; the schema itself is built only by onCreate.
	 */
	private static final int DATABASE_VERSION = 1;
	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Synchronized so that concurrent first calls create just one helper; the context from the
	 * first call is kept, and later arguments are ignored.
	 */
	public synchronized static DatabaseHelper getInstance(Context context) {
		if (null == instance) {
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	/**
	 * The platform calls this only when the database file does not yet exist, and IF NOT EXISTS
	 * keeps a repeat run from failing. SQLite does not enforce VARCHAR lengths, so the sizes here
	 * never truncate stored values.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("CREATE TABLE  IF NOT EXISTS ")
				.append("userinfos").append("(")
				.append("_MSSP_ID")
				.append(" VARCHAR(128) PRIMARY KEY,")
				.append("_TOKEN").append(" VARCHAR(256),")
				.append("_RSA_SIGN_RANDOM")
				.append(" VARCHAR(256),")
				.append("_RSA_AUTH_RANDOM")
				.append(" VARCHAR(256),")
				.append("_SM2_SIGN_RANDOM")
				.append(" VARCHAR(256),")
				.append("_SM2_AUTH_RANDOM")
				.append(" VARCHAR(256),").append("_RANDOM_PIN")
				.append(" VARCHAR(256),").append("_RSA_SIGN_CERT")
				.append(" TEXT,").append("_RSA_AUTH_CERT")
				.append(" TEXT,").append("_SM2_SIGN_CERT")
				.append(" TEXT,").append("_SM2_AUTH_CERT")
				.append(" TEXT,").append("_HANDWRITE_IMG")
				.append(" TEXT,").append("_USER_NAME")
				.append(" VARCHAR(32),").append("_ID_CARD_NUM")
				.append(" VARCHAR(32),").append("_USER_PHONE")
				.append(" VARCHAR(16),")
				.append("_FINGER_IV").append(" VARCHAR(128),")
				.append("_FINGER_ENC_RESULT").append(" VARCHAR(128),")
				.append("_RSA_OFFLINE_SIGN_RANDOM")
				.append(" VARCHAR(256),")
				.append("_RSA_OFFLINE_AUTH_RANDOM")
				.append(" VARCHAR(256),")
				.append("_SM2_OFFLINE_SIGN_RANDOM")
				.append(" VARCHAR(256),")
				.append("_SM2_OFFLINE_AUTH_RANDOM")
				.append(" VARCHAR(256),")
				.append("_RSA_OFFLINE_SIGN_CERT")
				.append(" TEXT,").append("_RSA_OFFLINE_AUTH_CERT")
				.append(" TEXT,").append("_SM2_OFFLINE_SIGN_CERT")
				.append(" TEXT,").append("_SM2_OFFLINE_AUTH_CERT")
				.append(" TEXT)");


		db.execSQL(String.valueOf(sBuilder));
	}

	/**
	 * Runs no statements, so an existing file keeps the table it was first created with.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {

	}
}
