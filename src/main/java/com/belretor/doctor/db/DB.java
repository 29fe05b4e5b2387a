/*
 * Stores and queries drug rows in the dyf_herbs table through one static SQLiteDatabase and one
 * static helper shared by every DB instance, so open or close on any instance affects all of them.
 * Since the query and write methods dereference db directly, open() must have run once before any
 * of them is called. Each read method checks the connection first: if it is closed, the method
 * only calls open() and returns an empty object, an empty list or false without querying, so data
 * comes only on a later call. Writes go through saveIncreMedicinalInfo as one replace transaction,
 * and clearIncreMedicinalInfo empties the table and then closes the connection. queryHanZiKey and
 * queryPingYinKey build parallel name and pinyin lists from the same rows.
 */
package com.belretor.doctor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.MedicinaAliasInfo;
import com.belretor.doctor.bean.SqlInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DB {
	private Context mContext = null;
	/**
	 * Static, so one connection serves all instances; it stays null until open() runs.
	 */
	public static  SQLiteDatabase db = null;
	public final static String Database_Name = "KmZYF.db";
	private final static String MedicinalInfo = "MEDICINALINFO";
	private final static String NotUpLoadData = "NOTUPLOADDATA";
	/**
	 * Static helper reused by open(); it is created from the context of whichever instance opens
	 * while it is null, and is dropped only by close().
	 */
	public  static DatabaseHelper dbHelper = null;
	public DB(Context context){
		this.mContext= context;
	}


	/**
	 * Removes every row with this goods_num, of any type, and returns true when at least one row
	 * was deleted.
	 */
	public boolean deleteByGoodnums(String goodnums) {
		return db.delete("dyf_herbs", "goods_num = ?", new String[]{goodnums}) > 0;
	}


	//按药名（或药名、单位、规格、产地）查询药品信息
	public MedicinaAliasInfo getMedicinalInfoBySelect(List<String> list) {
		// A one-element list matches drug_name with type 0 and fills unit, goods_norms, status,
		// goods_num and unit_price. Any other size matches the first four elements, trimmed,
		// against drug_name, unit, goods_norms and goods_orgin of any type, so the list must hold
		// one element or at least four, or get throws IndexOutOfBoundsException. Every row
		// overwrites the same object, so with several matches the last row wins, and with none the
		// fields keep their defaults.
		Cursor c = null;
		MedicinaAliasInfo MedicinaAliasInfo = new MedicinaAliasInfo();
		if (!db.isOpen()) {
			open();
		} else {
			if (list.size() == 1) {
				c = db.query("dyf_herbs", new String[] { "unit",
								"goods_norms", "status", "goods_num", "unit_price" },
						"drug_name= ? and type= ?",
						new String[] { list.get(0), "0" }, null, null, null);
				while (c.moveToNext()) {
					MedicinaAliasInfo.setUnit(c.getString(c.getColumnIndex("unit")));
					MedicinaAliasInfo.setGoods_norms(c.getString(c.getColumnIndex("goods_norms")));
					MedicinaAliasInfo.setStatus(c.getInt(c.getColumnIndex("status")));
					MedicinaAliasInfo.setGoods_num(c.getString(c.getColumnIndex("goods_num")));
					MedicinaAliasInfo.setUnit_price(c.getDouble(c.getColumnIndex("unit_price")));
				}
				c.close();
			} else {
				c = db.query("dyf_herbs", new String[] { "status",
								"goods_num", "unit_price" },
						"drug_name= ? and unit= ? and goods_norms= ? and goods_orgin= ?",
						new String[] { list.get(0).toString().trim(),
								list.get(1).toString().trim(),
								list.get(2).toString().trim(),
								list.get(3).toString().trim() }, null, null,
						null);
				while (c.moveToNext()) {
					MedicinaAliasInfo.setStatus(c.getInt(c
							.getColumnIndex("status")));
					MedicinaAliasInfo.setGoods_num(c.getString(c
							.getColumnIndex("goods_num")));
					MedicinaAliasInfo.setUnit_price(c.getDouble(c
							.getColumnIndex("unit_price")));
				}
				c.close();
			}
		}
		return MedicinaAliasInfo;
	}

	/**
	 * Only goods_orgin is set. There is no type filter, so a number stored under two types yields
	 * whichever of those rows the cursor returns last.
	 */
	public MedicinaAliasInfo getMedicinalGoods_orgin(String goods_num) {
		Cursor c = null;
		MedicinaAliasInfo MedicinaAliasInfo = new MedicinaAliasInfo();
		if (!db.isOpen()) {
			open();
		} else {
			c = db.query("dyf_herbs", new String[] { "goods_orgin" },
					"goods_num= ?", new String[] { goods_num }, null, null,
					null);
			while (c.moveToNext()) {
				MedicinaAliasInfo.setGoods_orgin(c.getString(c.getColumnIndex("goods_orgin")));
			}
			c.close();
		}
		return MedicinaAliasInfo;
	}

	public MedicinaAliasInfo getMedicinalGoods_num(String goods_name) {
		Cursor c = null;
		MedicinaAliasInfo MedicinaAliasInfo = new MedicinaAliasInfo();
		if (!db.isOpen()) {
			open();
		} else {
			// SQL AND binds tighter than OR, so the type = 0 condition applies only to the
			// drug_name match, and a name found in any alias column matches rows of every type.
			// Only goods_num is set, taken from the last matching row.
			c = db.query("dyf_herbs", new String[] { "goods_num" },"drug_name= ? and type= ? or alias1=? or alias2=? or alias3=? or alias4=? or alias5=? or alias6=? or alias7=? or alias8=? or alias9=? or alias10=?",
					new String[] { goods_name, "0",goods_name, goods_name, goods_name, goods_name, goods_name, goods_name,goods_name,goods_name,goods_name,goods_name }, null, null, null);
			while (c.moveToNext()) {
				MedicinaAliasInfo.setGoods_num(c.getString(c.getColumnIndex("goods_num")));
			}
			c.close();
		}
		return MedicinaAliasInfo;
	}

	// 拼音列表与 queryHanZiKey 的结果一一对应：类型非 1 时每个非空别名再加一次拼音
	public ArrayList<String> queryPingYinKey(Context context, String type) {
		// Worked example: a type-0 row with alias1 and alias3 set adds its py_code three times
		// here, while queryHanZiKey adds the name, alias1 and alias3. For type 1, each row adds
		// one py_code against one combined string. Any exception is logged, and the list built up
		// to that point is returned.
		Cursor cursor = null;
		ArrayList<String> list = new ArrayList<String>();
		  if(!db.isOpen()){
				open();
		  } else {
			  try {
					cursor = db.query("dyf_herbs", new String[]{"py_code",
									"drug_name", "alias1", "alias2", "alias3","alias4", "alias5","alias6","alias7", "alias8",
									"alias9", "alias10","status" }, "type= ?",
							new String[]{type}, null, null, null, null);
					while (cursor.moveToNext()) {
						// Rows with status 1 are left out, the same filter queryHanZiKey applies,
						// which keeps the two lists the same length.
						if (cursor.getInt(cursor.getColumnIndex("status")) != 1) {
							String Pinyin = cursor.getString(cursor.getColumnIndex("py_code"));
							list.add(Pinyin);
							for (int i = 1; i<=10; i++) {
								String sonStr = "alias" + i;
								String sonStr1 =cursor.getString(cursor.getColumnIndex(sonStr));
								if (!"1".equals(type) && null != sonStr1 && !"".equals(sonStr1)) {
									list.add(Pinyin);
								}
							}
						}
					}
					}catch (Exception e) {
						// Log.e rejects a null message, so the message is never passed as null.
						Log.e("MainActivity", "" + e.getMessage(), e);
					}finally {
						if (cursor != null) {
							cursor.close();
						}
					}
			return list;
		}
		return list;
	}

	/**
	 * Returns true when any row, of any type or status, has this name as drug_name or in one of
	 * the ten alias columns. All columns are fetched only so the rows can be counted.
	 */
	public boolean Matching(String name){
		Cursor cursor = null;
		boolean hasNext = false;
		if(!db.isOpen()){
			open();
		} else {
			cursor =  db.query("dyf_herbs", null, "drug_name=? or alias1=? or alias2=? or alias3=? or alias4=? or alias5=? or alias6=? or alias7=? or alias8=? or alias9=? or alias10=?",
					new String[]{name,name,name,name,name,name,name,name,name,name,name}, null, null, null);
			if(cursor.getCount()>=1){
				hasNext = true;
			}
			cursor.close();
		}
		return hasNext;
	}

   public ArrayList<String> queryHanZiKey(Context context, String type){
	   Cursor temp = null;
	   ArrayList<String> list = new ArrayList<String>();
	   if(!db.isOpen()){
			open();  
	   } else{
		   try {
			   // Type 1 rows become one entry each: name|unit|, a newline, then
			   // goods_norms|goods_orgin. For example, A, g, 10g and X give "A|g|\n10g|X"; a null
			   // column appears as the text null through string concatenation.
			   if (type.equals("1")) {
				   temp = db.query("dyf_herbs", new String[]{"drug_name", "unit", "goods_norms","goods_orgin", "status"},"type= ?", new String[]{type}, null, null, null, null);
				   while (temp.moveToNext()) {
					   if (temp.getInt(temp.getColumnIndex("status")) != 1) {
						   list.add(temp.getString(temp
								   .getColumnIndex("drug_name"))
								   + "|"
								   + temp.getString(
								   temp.getColumnIndex("unit"))
								   + "|\n"
								   + temp
								   .getString(temp
										   .getColumnIndex("goods_norms"))
								   + "|"
								   + temp
								   .getString(temp
										   .getColumnIndex("goods_orgin")));
					   }
				   }
			   } else {
				   // Other types add the drug name and then each non-empty alias as separate
				   // entries, in alias1 to alias10 order.
				   temp = db.query("dyf_herbs",
						   new String[]{"drug_name", "alias1", "alias2",
								   "alias3", "alias4", "alias5",
								   "alias6", "alias7", "alias8",
								   "alias9", "alias10", "status"},
						   "type= ?", new String[]{type}, null, null, null, null);
				   while (temp.moveToNext()) {
					   if (temp.getInt(temp.getColumnIndex("status")) != 1) {
						   String drug_name = (temp.getString(temp.getColumnIndex("drug_name")));
						   list.add(drug_name);
						   for (int i = 1; i<=10; i++) {
							   String sonStr = "alias" + i;
							   String str = temp.getString(temp.getColumnIndex(sonStr));
							   if (null != str && !"".equals(str)) {
								   list.add(str);
							   }
						   }
					   }
				   }
			   }
		   } catch (Exception e) {
			   Log.e("MainActivity", "" + e.getMessage(), e);
		   } finally {
			   temp.close();
		   }
	   }
       return list;
   }

	//新增、更新药品信息
	public synchronized int saveIncreMedicinalInfo(List<SqlInfo> modelList) {
		// replace into relies on the UNIQUE rule over goods_num and type: a row whose pair already
		// exists replaces the old row, and any other row is inserted.
		SQLiteStatement insert = db.compileStatement("replace into dyf_herbs(goods_num,status,type,unit,py_code,update_time,drug_name,goods_orgin,"
				+ "goods_norms,unit_price,alias1,alias2,alias3,alias4,alias5,alias6,alias7,alias8,alias9,alias10,id,category_name) values (?,?,?,?,?,?,?,?,?,?,"
				+ "?,?,?,?,?,?,?,?,?,?,?,?)");
		// Returns 2 after the whole batch commits, and 0 if any bind or insert throws. In that
		// case the finally block ends the transaction without setTransactionSuccessful, so no row
		// of the batch is kept. bindString throws on a null value, so any null string field fails
		// the whole batch.
		try {
			try {
				db.beginTransaction();
				// One compiled statement is rebound and executed for each element. All 22
				// parameters are set on every pass, so no value carries over from the previous
				// row.
				for (int i = 0; i < modelList.size(); i++) {
					insert.bindString(1, modelList.get(i).getGoods_num());
					insert.bindLong(2, modelList.get(i).getStatus());
					insert.bindLong(3, modelList.get(i).getType());
					insert.bindString(4, modelList.get(i).getUnit());
					insert.bindString(5, modelList.get(i).getPy_code());
					insert.bindString(6, modelList.get(i).getUpdate_time());
					insert.bindString(7, modelList.get(i).getDrug_name());
					insert.bindString(8, modelList.get(i).getGoods_orgin());
					insert.bindString(9, modelList.get(i).getGoods_norms());
					insert.bindDouble(10, modelList.get(i).getUnit_price());
					insert.bindString(11, modelList.get(i).getAlias1());
					insert.bindString(12, modelList.get(i).getAlias2());
					insert.bindString(13, modelList.get(i).getAlias3());
					insert.bindString(14, modelList.get(i).getAlias4());
					insert.bindString(15, modelList.get(i).getAlias5());
					insert.bindString(16, modelList.get(i).getAlias6());
					insert.bindString(17, modelList.get(i).getAlias7());
					insert.bindString(18, modelList.get(i).getAlias8());
					insert.bindString(19, modelList.get(i).getAlias9());
					insert.bindString(20, modelList.get(i).getAlias10());
					insert.bindLong(21, modelList.get(i).getId());
					insert.bindString(22, modelList.get(i).getCategory_name());
					insert.executeInsert();
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				return 0;
			}
			
		} finally {
			if(db!=null){
				db.endTransaction();
			}
			insert.close();
			
		}
		return 2;
	}

	//清空药品表，并关闭数据库
	public int clearIncreMedicinalInfo() {
		// Deletes all rows in one transaction, then ends the transaction and closes the
		// connection, even when the delete fails. Returns 3 on success and 0 on error. db is left
		// non-null but closed, so later read methods see !isOpen() and reopen through open().
		try {
			try {
				db.beginTransaction();
				db.delete("dyf_herbs", null, null);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				System.out.println("saveIncreMedicinalInfo.....erorr");
				return 0;
			}
		} finally {
			System.out.println("saveIncreMedicinalInfo.....finally");
			db.endTransaction();
			db.close();
		}
		return 3;
	}

	// 辅助关闭游标
	private void closeCursor(Cursor cursor) {
		// Does nothing for a null or already closed cursor.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	// 打开连接
	public void open() {
		// Reconnects when there is no connection, when it is closed, or when it is read-only, so a
		// read-only fallback from an earlier call is tried again as writable.
		if (db == null || !db.isOpen() || db.isReadOnly()) {
			if (dbHelper != null) {
			} else {
				dbHelper = new DatabaseHelper(mContext);
			}
			try {
				// If the writable open throws SQLException, the method falls back to
				// getReadableDatabase.
				db = dbHelper.getWritableDatabase();
			} catch (SQLException ex) {
				db = dbHelper.getReadableDatabase();
			}
		}
	}

	// 关闭连接
	public void close() {
		// Acts only when a connection is open. Both statics are set to null, so the next open()
		// builds a new helper.
		if (db != null && db.isOpen()) {
			db.close();
			db = null;
			if (dbHelper != null) {
				dbHelper.close();
				dbHelper = null;
			}
		}
	}

	//按药名查询药品信息（多条结果时取最后一条）
	public DrugInfo getDrugInfoByDrugName(List<String> list) {
		// A one-element list looks up drug_name with type 0. A longer list uses only its first
		// element, trimmed, with type 1, and an empty list throws on get(0). All fields come from
		// the last matching row; with no match, the returned object keeps its defaults.
		Cursor c = null;
		DrugInfo drugInfo = new DrugInfo();
		if (!db.isOpen()) {
			open();
		} else {
			if (list.size() == 1) {
				c = db.query("dyf_herbs", new String[]{"unit",
						"goods_norms", "status", "goods_num", "unit_price", "drug_name", "py_code", "goods_orgin", "type"},
						"drug_name= ? and type= ?",
						new String[] { list.get(0), "0" }, null, null, null);
				while (c.moveToNext()) {
					drugInfo.setGoods_num(c.getString(c.getColumnIndex("goods_num")));
					drugInfo.setDrug_name(c.getString(c.getColumnIndex("drug_name")));
					drugInfo.setGoods_norms(c.getString(c.getColumnIndex("goods_norms")));
					drugInfo.setPy_code(c.getString(c.getColumnIndex("py_code")));
					drugInfo.setGoods_orgin(c.getString(c.getColumnIndex("goods_orgin")));
					drugInfo.setUnit(c.getString(c.getColumnIndex("unit")));
					drugInfo.setStatus(c.getInt(c.getColumnIndex("status")));
					drugInfo.setUnit_price(c.getDouble(c.getColumnIndex("unit_price")));
					drugInfo.setType(c.getInt(c.getColumnIndex("type")));
				}
				c.close();
			} else {
				c = db.query("dyf_herbs", new String[]
						{"unit","goods_norms", "status", "goods_num", "unit_price", "drug_name", "py_code", "goods_orgin", "type"},
						"drug_name= ? and type= ?",
						new String[] { list.get(0).toString().trim(),"1"}, null, null, null);
				while (c.moveToNext()) {
					drugInfo.setUnit(c.getString(c.getColumnIndex("unit")));
					drugInfo.setGoods_norms(c.getString(c.getColumnIndex("goods_norms")));
					drugInfo.setStatus(c.getInt(c.getColumnIndex("status")));
					drugInfo.setGoods_num(c.getString(c.getColumnIndex("goods_num")));
					drugInfo.setUnit_price(c.getDouble(c.getColumnIndex("unit_price")));

					drugInfo.setDrug_name(c.getString(c.getColumnIndex("drug_name")));
					drugInfo.setPy_code(c.getString(c.getColumnIndex("py_code")));
					drugInfo.setGoods_orgin(c.getString(c.getColumnIndex("goods_orgin")));
					drugInfo.setType(c.getInt(c.getColumnIndex("type")));
				}
				c.close();
			}
		}
		return drugInfo;
	}

	//按药品编号（或药名、单位、规格、产地）查询药品信息（多条结果时取最后一条）
	public DrugInfo getDrugInfoByGoods_num(List<String> list) {
		// One element is treated as a goods_num and looked up with type 0. Otherwise the first
		// four elements, trimmed, must match drug_name, unit, goods_norms and goods_orgin of any
		// type, and type is read back from the row. The last matching row fills the object.
		Cursor c = null;
		DrugInfo drugInfo = new DrugInfo();
		if (!db.isOpen()) {
			open();
		} else {
			if (list.size() == 1) {
				c = db.query("dyf_herbs", new String[]{"unit",
						"goods_norms", "status", "goods_num", "unit_price", "drug_name", "py_code", "goods_orgin", "type"},
						"goods_num= ? and type= ?",
						new String[] { list.get(0), "0" }, null, null, null);
				while (c.moveToNext()) {
					drugInfo.setGoods_num(c.getString(c.getColumnIndex("goods_num")));
					drugInfo.setDrug_name(c.getString(c.getColumnIndex("drug_name")));
					drugInfo.setGoods_norms(c.getString(c.getColumnIndex("goods_norms")));
					drugInfo.setPy_code(c.getString(c.getColumnIndex("py_code")));
					drugInfo.setGoods_orgin(c.getString(c.getColumnIndex("goods_orgin")));
					drugInfo.setUnit(c.getString(c.getColumnIndex("unit")));
					drugInfo.setStatus(c.getInt(c.getColumnIndex("status")));
					drugInfo.setUnit_price(c.getDouble(c.getColumnIndex("unit_price")));
					drugInfo.setType(c.getInt(c.getColumnIndex("type")));
				}
				c.close();
			} else {
				c = db.query("dyf_herbs", new String[]
								{"unit","goods_norms", "status", "goods_num", "unit_price", "drug_name", "py_code", "goods_orgin", "type"},
						"drug_name= ? and unit= ? and goods_norms= ? and goods_orgin= ?",
						new String[] { list.get(0).toString().trim(),
								list.get(1).toString().trim(),
								list.get(2).toString().trim(),
								list.get(3).toString().trim() }, null, null,
						null);
				while (c.moveToNext()) {
					drugInfo.setUnit(c.getString(c.getColumnIndex("unit")));
					drugInfo.setGoods_norms(c.getString(c.getColumnIndex("goods_norms")));
					drugInfo.setStatus(c.getInt(c.getColumnIndex("status")));
					drugInfo.setGoods_num(c.getString(c.getColumnIndex("goods_num")));
					drugInfo.setUnit_price(c.getDouble(c.getColumnIndex("unit_price")));

					drugInfo.setDrug_name(c.getString(c.getColumnIndex("drug_name")));
					drugInfo.setPy_code(c.getString(c.getColumnIndex("py_code")));
					drugInfo.setGoods_orgin(c.getString(c.getColumnIndex("goods_orgin")));
					drugInfo.setType(c.getInt(c.getColumnIndex("type")));
				}
				c.close();
			}
		}
		return drugInfo;
	}

	public HashSet getDrugAllCategoryNameByType(int type) {
		Cursor c = null;
		HashSet cateNameList= new HashSet<>();
		if (!db.isOpen()) {
			open();
		} else {
			// The set drops duplicate category names, and a row with a null category_name adds a
			// null element. The int type is sent as text, for example 1 as "1".
			c = db.query("dyf_herbs", new String[] {"category_name"},
					"type= ?",
					new String[] {type+""}, null, null, null);
			while (c.moveToNext()) {
				cateNameList.add(c.getString(c.getColumnIndex("category_name")));
			}
			c.close();
		}
		return cateNameList;
	}

	/**
	 * Builds a new DrugInfo for each row, unlike the single-object lookups, so every match is
	 * returned in cursor order with id and category_name filled.
	 */
	public List<DrugInfo> getDrugInfoByCategoryName(String modifyCategory,int type) {
		Cursor c = null;
		List<DrugInfo> drugList = new ArrayList<>();
		if (!db.isOpen()) {
			open();
		} else {
			c = db.query("dyf_herbs",
					new String[]{"goods_num", "drug_name", "py_code",
							"status", "unit", "unit_price",
							"goods_norms", "goods_orgin", "type", "id",
							"category_name"}, "category_name= ? and type= ?",
					new String[]{modifyCategory, type + ""}, null, null, null);
			while (c.moveToNext()) {
				DrugInfo drugInfo = new DrugInfo();
				drugInfo.setGoods_num(c.getString(c.getColumnIndex("goods_num")));
				drugInfo.setDrug_name(
						c.getString(c.getColumnIndex("drug_name")));
				drugInfo.setPy_code(c.getString(c.getColumnIndex("py_code")));
				drugInfo.setStatus(c.getInt(c.getColumnIndex("status")));
				drugInfo.setUnit(c.getString(c.getColumnIndex("unit")));
				drugInfo.setUnit_price(c.getDouble(c.getColumnIndex("unit_price")));
				drugInfo.setGoods_norms(
						c.getString(c.getColumnIndex("goods_norms")));
				drugInfo.setGoods_orgin(
						c.getString(c.getColumnIndex("goods_orgin")));
				drugInfo.setType(c.getInt(c.getColumnIndex("type")));
				drugInfo.setId(c.getInt(c.getColumnIndex("id")));
				drugInfo.setCategory_name(c.getString(c.getColumnIndex("category_name")));
				drugList.add(drugInfo);
			}
			c.close();
		}
		return drugList;
	}

	public List<DrugInfo> getDrugInfoByDrugName(String drugName,int type) {
		Cursor c = null;
		List<DrugInfo> drugList = new ArrayList<>();
		if (!db.isOpen()) {
			open();
		} else {
			// The name is wrapped for a substring LIKE match, so "ab" becomes "%ab%". A % or _
			// inside drugName also acts as a wildcard, an empty name matches every row of the
			// type, and SQLite LIKE ignores case only for ASCII letters.
			String drugNameSQL = "%"+drugName+"%";
			String sql = "select * from dyf_herbs where drug_name like ? and type = ?";
			c = db.rawQuery(sql, new String[]{drugNameSQL,type + ""});
			while (c.moveToNext()) {
				DrugInfo drugInfo = new DrugInfo();
				drugInfo.setGoods_num(c.getString(c.getColumnIndex("goods_num")));
				drugInfo.setDrug_name(
						c.getString(c.getColumnIndex("drug_name")));
				drugInfo.setPy_code(c.getString(c.getColumnIndex("py_code")));
				drugInfo.setStatus(c.getInt(c.getColumnIndex("status")));
				drugInfo.setUnit(c.getString(c.getColumnIndex("unit")));
				drugInfo.setUnit_price(c.getDouble(c.getColumnIndex("unit_price")));
				drugInfo.setGoods_norms(
						c.getString(c.getColumnIndex("goods_norms")));
				drugInfo.setGoods_orgin(
						c.getString(c.getColumnIndex("goods_orgin")));
				drugInfo.setType(c.getInt(c.getColumnIndex("type")));
				drugInfo.setId(c.getInt(c.getColumnIndex("id")));
				drugInfo.setCategory_name(c.getString(c.getColumnIndex("category_name")));
				drugList.add(drugInfo);
			}
			c.close();
		}
		return drugList;
	}


}
