/*
 * Creates and versions the SQLite file that holds the dyf_herbs table. onCreate runs the
 * CreateTable statement. When the stored version is older than VERSION, onUpgrade drops the table
 * with its data, resets two shared-preference values and recreates the table empty. DB builds the
 * helper through the one-argument constructor, which uses DB.Database_Name.
 */
package com.belretor.doctor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.utils.SharePreUtil;

/* 数据库入口类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final int VERSION = 11;
	private Context context;

	public DatabaseHelper(Context context, String name,
						  SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	/**
	 * Chains to the three- and then four-argument constructors with VERSION and no cursor factory.
	 */
	public DatabaseHelper(Context context, String name) {
		this(context, name, VERSION);
		this.context = context;
	}

	public DatabaseHelper(Context context) {
		super(context, DB.Database_Name, null , VERSION);
		this.context = context;
	}

	public DatabaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("info", "SQLiteDatabase onCreate: ");
		db.execSQL(CreateTable.dyf_herbs);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Tables classis_templates and classis_templates_son, absent once a database was upgraded,
		// are dropped where present only when upgrading from version 7 or later.
		db.execSQL("drop table dyf_herbs");
		if( oldVersion >= 7) {
			 db.execSQL("drop table if exists classis_templates");
		     db.execSQL("drop table if exists classis_templates_son");
		}
		SharePreUtil.setValue(BaseApplication.getContext(),"share_sql_num_zy","2010-04-01");
		SharePreUtil.setValue(BaseApplication.getContext(),"share_sql_num_xy","2010-04-01");
         onCreate(db);
	}
}
