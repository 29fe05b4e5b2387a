/*
 * Keeps per-user values in the userinfos table, one row per MSSP id, reading and writing one named
 * column at a time. A column name is accepted only if it is in allowedColumns. Values in
 * encryptedColumns go through SealCryptoUtil.encryptLocal on write and decryptLocal on read. Every
 * method takes the shared connection through openDatabase and releases it with closeDatabase, a
 * reference count that lets nested calls share one open connection. A user row must exist through
 * insertUser before updateUserInfo can change it, and getUserNames lists only users who hold every
 * certificate that the APP_POLICY configuration requires.
 */
package cn.org.bjca.signet.component.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.org.bjca.signet.component.core.bean.params.AppPolicy;
import cn.org.bjca.signet.component.core.bean.params.CertPolicy;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.utils.ConfigStore;
import cn.org.bjca.signet.component.core.utils.JsonUtils2;
import cn.org.bjca.signet.component.core.utils.SealCryptoUtil;
import cn.org.bjca.signet.component.core.utils.ValidationUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class UserInfoStore {

	private SQLiteDatabase database;
	/**
	 * Counts callers currently holding the connection; the database is opened when the count goes
	 * 0 to 1 and closed when it falls back to 0.
	 */
	private AtomicInteger openCount = new AtomicInteger();
	private DatabaseHelper dbHelper;
	private Context context;
	private static UserInfoStore instance = null;

	/**
	 * The nine RANDOM and PIN columns whose non-empty values are stored encrypted.
	 */
	private Set<String> encryptedColumns;
	/**
	 * The four non-offline certificate columns; writing any of them clears both fingerprint
	 * columns.
	 */
	private Set<String> certColumns;
	/**
	 * Whitelist covering all 25 columns of the table; updateUserInfo concatenates the column name
	 * into SQL, so only names in this set reach that text.
	 */
	private Set<String> allowedColumns;

	/**
	 * On a new instance all three sets are null, so each one is filled here.
	 */
	private UserInfoStore(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
		this.context = context;

		if (null == encryptedColumns || encryptedColumns.size() == 0) {
			encryptedColumns = new HashSet<String>();
			encryptedColumns.add("_RSA_SIGN_RANDOM");
			encryptedColumns.add("_RSA_AUTH_RANDOM");
			encryptedColumns.add("_SM2_SIGN_RANDOM");
			encryptedColumns.add("_SM2_AUTH_RANDOM");
			encryptedColumns.add("_RANDOM_PIN");

			encryptedColumns.add("_RSA_OFFLINE_SIGN_RANDOM");
			encryptedColumns.add("_RSA_OFFLINE_AUTH_RANDOM");
			encryptedColumns.add("_SM2_OFFLINE_SIGN_RANDOM");
			encryptedColumns.add("_SM2_OFFLINE_AUTH_RANDOM");

		}

		if (null == certColumns || certColumns.size() == 0) {
			certColumns = new HashSet<String>();
			certColumns.add("_RSA_SIGN_CERT");
			certColumns.add("_RSA_AUTH_CERT");
			certColumns.add("_SM2_SIGN_CERT");
			certColumns.add("_SM2_AUTH_CERT");
		}

		if (null == allowedColumns || allowedColumns.size() == 0) {
			allowedColumns = new HashSet<String>();
			allowedColumns.add("_MSSP_ID");
			allowedColumns.add("_TOKEN");

			allowedColumns.add("_RSA_SIGN_RANDOM");
			allowedColumns.add("_RSA_AUTH_RANDOM");
			allowedColumns.add("_SM2_SIGN_RANDOM");
			allowedColumns.add("_SM2_AUTH_RANDOM");

			allowedColumns.add("_RSA_OFFLINE_SIGN_RANDOM");
			allowedColumns.add("_RSA_OFFLINE_AUTH_RANDOM");
			allowedColumns.add("_SM2_OFFLINE_SIGN_RANDOM");
			allowedColumns.add("_SM2_OFFLINE_AUTH_RANDOM");

			allowedColumns.add("_RANDOM_PIN");

			allowedColumns.add("_RSA_SIGN_CERT");
			allowedColumns.add("_RSA_AUTH_CERT");
			allowedColumns.add("_SM2_SIGN_CERT");
			allowedColumns.add("_SM2_AUTH_CERT");

			allowedColumns.add("_RSA_OFFLINE_SIGN_CERT");
			allowedColumns.add("_RSA_OFFLINE_AUTH_CERT");
			allowedColumns.add("_SM2_OFFLINE_SIGN_CERT");
			allowedColumns.add("_SM2_OFFLINE_AUTH_CERT");

			allowedColumns.add("_HANDWRITE_IMG");
			allowedColumns.add("_USER_NAME");
			allowedColumns.add("_ID_CARD_NUM");
			allowedColumns.add("_USER_PHONE");
			allowedColumns.add("_FINGER_IV");
			allowedColumns.add("_FINGER_ENC_RESULT");
		}
	}

	/**
	 * The first caller's context is kept, both for the helper and for encryption; later arguments
	 * are ignored.
	 */
	public synchronized static UserInfoStore getInstance(Context context) {
		if (null == instance) {
			instance = new UserInfoStore(context);
		}
		return instance;
	}

	/**
	 * Refills any of the three sets that is null or empty with the same names the constructor
	 * uses.
	 */
	private void initDefaultColumns() {
		if (null == encryptedColumns || encryptedColumns.size() == 0) {
			encryptedColumns = new HashSet<String>();
			encryptedColumns.add("_RSA_SIGN_RANDOM");
			encryptedColumns.add("_RSA_AUTH_RANDOM");
			encryptedColumns.add("_SM2_SIGN_RANDOM");
			encryptedColumns.add("_SM2_AUTH_RANDOM");
			encryptedColumns.add("_RANDOM_PIN");

			encryptedColumns.add("_RSA_OFFLINE_SIGN_RANDOM");
			encryptedColumns.add("_RSA_OFFLINE_AUTH_RANDOM");
			encryptedColumns.add("_SM2_OFFLINE_SIGN_RANDOM");
			encryptedColumns.add("_SM2_OFFLINE_AUTH_RANDOM");
		}

		if (null == certColumns || certColumns.size() == 0) {
			certColumns = new HashSet<String>();
			certColumns.add("_RSA_SIGN_CERT");
			certColumns.add("_RSA_AUTH_CERT");
			certColumns.add("_SM2_SIGN_CERT");
			certColumns.add("_SM2_AUTH_CERT");
		}

		if (null == allowedColumns || allowedColumns.size() == 0) {
			allowedColumns = new HashSet<String>();
			allowedColumns.add("_MSSP_ID");
			allowedColumns.add("_TOKEN");

			allowedColumns.add("_RSA_SIGN_RANDOM");
			allowedColumns.add("_RSA_AUTH_RANDOM");
			allowedColumns.add("_SM2_SIGN_RANDOM");
			allowedColumns.add("_SM2_AUTH_RANDOM");

			allowedColumns.add("_RSA_OFFLINE_SIGN_RANDOM");
			allowedColumns.add("_RSA_OFFLINE_AUTH_RANDOM");
			allowedColumns.add("_SM2_OFFLINE_SIGN_RANDOM");
			allowedColumns.add("_SM2_OFFLINE_AUTH_RANDOM");

			allowedColumns.add("_RANDOM_PIN");

			allowedColumns.add("_RSA_SIGN_CERT");
			allowedColumns.add("_RSA_AUTH_CERT");
			allowedColumns.add("_SM2_SIGN_CERT");
			allowedColumns.add("_SM2_AUTH_CERT");

			allowedColumns.add("_RSA_OFFLINE_SIGN_CERT");
			allowedColumns.add("_RSA_OFFLINE_AUTH_CERT");
			allowedColumns.add("_SM2_OFFLINE_SIGN_CERT");
			allowedColumns.add("_SM2_OFFLINE_AUTH_CERT");

			allowedColumns.add("_HANDWRITE_IMG");
			allowedColumns.add("_USER_NAME");
			allowedColumns.add("_ID_CARD_NUM");
			allowedColumns.add("_USER_PHONE");
			allowedColumns.add("_FINGER_IV");
			allowedColumns.add("_FINGER_ENC_RESULT");
		}
	}

	/**
	 * Synchronized so the open and the count change happen together. Example: nested calls raise
	 * the count to 2 and get the same database object.
	 */
	private synchronized SQLiteDatabase openDatabase() {
		if (openCount.incrementAndGet() == 1) {
			database = dbHelper.getWritableDatabase();
		}
		return database;
	}

	private synchronized void closeDatabase() {
		if (openCount.decrementAndGet() == 0) {
			database.close();
		}
	}

	/**
	 * Returns an empty string when the id or column is empty, when the column is not allowed, or
	 * when no row matches. A SQL NULL cell comes back from getString as null.
	 */
	public final String getUserInfo(String msspId, String column)
			throws SignetException {
		String res = "";
		if (ValidationUtils.isNullOrEmpty(msspId)
				|| ValidationUtils.isNullOrEmpty(column)
				|| !allowedColumns.contains(column)) {
			return res;
		}

		SQLiteDatabase db = openDatabase();
		Cursor cursor = db.query("userinfos",
				new String[] { column }, "_MSSP_ID =?",
				new String[] { msspId }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				res = cursor.getString(cursor.getColumnIndex(column));
				// Only non-empty values are decrypted, so an empty string stored in an encrypted
				// column is returned as it is.
				if (encryptedColumns.contains(column)
						&& !ValidationUtils.isNullOrEmpty(res)) {
					res = SealCryptoUtil.decryptLocal(context, res);
				}
			}
		} catch (Exception e) {
			// Any failure, including decryption, is rethrown as SignetException carrying only the
			// message; the finally block still closes the cursor and the connection.
			throw new SignetException(e.getMessage());
		} finally {
			cursor.close();
			closeDatabase();
		}

		return res;
	}

	/**
	 * An empty id does nothing; deleting an id that has no row affects no rows and raises no
	 * error.
	 */
	public final synchronized void deleteUser(String _MSSP_ID)
			throws SignetException {

		if (ValidationUtils.isNullOrEmpty(_MSSP_ID)) {
			return;
		}

		try {
			String sql = "DELETE FROM userinfos WHERE _MSSP_ID=?";
			openDatabase().execSQL(sql, new Object[] { _MSSP_ID });
		} catch (Exception e) {
			throw new SignetException(e.getMessage());
		} finally {
			closeDatabase();
		}
	}

	/**
	 * Uses UPDATE, so if no row has this msspId nothing is written; insertUser has to create the
	 * row first.
	 */
	public final synchronized void updateUserInfo(String msspId, String column,
			String value) throws SignetException {
		// The column name goes into the SQL text, so only known columns are accepted
		if (!allowedColumns.contains(column)) {
			return;
		}

		try {
			// Encrypts before binding; empty values are stored in plain form.
			if (encryptedColumns.contains(column)
					&& !ValidationUtils.isNullOrEmpty(value)) {
				value = SealCryptoUtil.encryptLocal(context, value);
			}
			String sql = "UPDATE userinfos SET " + column + " = "
					+ "? " + " WHERE _MSSP_ID = ? ";
			// The order matches the placeholders: the new value first, then the id for the WHERE
			// clause.
			Object[] bindArgs = new Object[] { value, msspId };
			openDatabase().execSQL(sql, bindArgs);

			// Clears the fingerprint columns through nested calls. The lock is reentrant, and the
			// open count goes 1, 2, 1, 2, 1, then 0 in the outer finally, so the connection stays
			// open throughout.
			if(certColumns.contains(column)){
				if(!ValidationUtils.isNullOrEmpty("_FINGER_ENC_RESULT")){
					updateUserInfo(msspId,"_FINGER_ENC_RESULT","");
				}
				if(!ValidationUtils.isNullOrEmpty("_FINGER_IV")){
					updateUserInfo(msspId,"_FINGER_IV","");
				}
			}
		} catch (Exception e) {
			throw new SignetException(e.getMessage());
		} finally {
			closeDatabase();
		}
	}

	/**
	 * For each stored id, it builds the set of certificate columns the APP_POLICY config requires
	 * and adds id to user name only if every one of them is non-empty. Example: an SM2 AUTH policy
	 * and an RSA SIGN policy require _SM2_AUTH_CERT and _RSA_SIGN_CERT. An algorithm naming both
	 * goes to SM2, any sign type other than AUTH maps to SIGN, and if no policy names SM2 or RSA
	 * the set is empty and the user is included.
	 */
	public final HashMap<String,String> getUserNames(Context context) throws SignetException{
		HashMap<String,String> res = new HashMap<String,String>();
		SQLiteDatabase db = openDatabase();
		Cursor cursor = db.query("userinfos",
				new String[] { "_MSSP_ID"}, null,
				null, null, null, null);
		try {
		// The getUserInfo calls inside this loop open and close the connection themselves; the
		// count held by this method keeps the connection and this cursor alive.
		while (cursor.moveToNext()) {

			String msspId = cursor.getString(cursor.getColumnIndex("_MSSP_ID"));

			// The policy is read and parsed again for every row.
			AppPolicy appPolicy = JsonUtils2.fromJson2(
					ConfigStore.getConfig(context, "APP_POLICY"), AppPolicy.class);
			List<CertPolicy> certPolicys = appPolicy.getCertPolicys();
			Set<String> certTagSet = new LinkedHashSet<String>();
			for (CertPolicy certPolicy : certPolicys) {
				if (certPolicy.getAlgoPolicy().contains("SM2")) {
					certTagSet.add(certPolicy.getSignType().equalsIgnoreCase("AUTH") ? "_SM2_AUTH_CERT"
									: "_SM2_SIGN_CERT");
				}else if(certPolicy.getAlgoPolicy().contains("RSA")){
					certTagSet.add(certPolicy.getSignType().equalsIgnoreCase("AUTH") ? "_RSA_AUTH_CERT"
							: "_RSA_SIGN_CERT");
				}
			}

			boolean isUserEnabled = true;

			for (String certColumn : certTagSet) {
				String cert = getUserInfo(msspId,certColumn);
				if(ValidationUtils.isNullOrEmpty(cert)){
					isUserEnabled = false;
					break;
				}
			}

			if(isUserEnabled) {
				res.put(msspId, getUserInfo(msspId,"_USER_NAME"));
			}
		}
		} finally {
			cursor.close();
			closeDatabase();
		}
		return res;
	}

	/**
	 * Writes only when the stored _TOKEN is empty or the row is missing, since getUserInfo returns
	 * an empty string then. Because _MSSP_ID is the primary key, REPLACE removes an existing
	 * token-less row and inserts a fresh one with every other column NULL; a row that has a token
	 * is left untouched.
	 */
	public final synchronized void insertUser(String msspId) throws SignetException {
		if (ValidationUtils.isNullOrEmpty(msspId)) {
			return;
		}

		String res = getUserInfo(msspId,"_TOKEN");

		if (ValidationUtils.isNullOrEmpty(res)) {
			try {
				String sql = "REPLACE INTO userinfos (_MSSP_ID) values(?)";
				openDatabase().execSQL(sql, new Object[] { msspId });
			} catch (Exception e) {
				throw new SignetException(e.getMessage());
			} finally {
				closeDatabase();
			}
		}
	}

	/**
	 * Scans every row and compares ids ignoring case, so an id that differs only in letter case
	 * counts as present here even though the exact-match queries elsewhere would not find it.
	 */
	public final boolean hasUser(String msspId) {
		boolean res = false;
		if (ValidationUtils.isNullOrEmpty(msspId)) {
			return res;
		}

		SQLiteDatabase db = openDatabase();
		Cursor cursor = db.query("userinfos", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			String dbMsspId = cursor.getString(cursor.getColumnIndex("_MSSP_ID"));
			if (dbMsspId.equalsIgnoreCase(msspId)) {
				res = true;
			}
		}
		cursor.close();
		closeDatabase();
		return res;
	}
}
