/*
 * Holds the SQL that creates the dyf_herbs drug table, with ten alias columns and a uniqueness
 * rule over goods_num together with type.
 */
package com.belretor.doctor.db;

public class CreateTable {

	// 药房表
	public static final String dyf_herbs = "CREATE TABLE dyf_herbs(goods_num TEXT, drug_name TEXT,"
			+ "py_code TEXT,alias1 TEXT,alias2 TEXT,alias3 TEXT,alias4 TEXT,alias5 TEXT,alias6 TEXT,alias7 TEXT,alias8 TEXT,alias9 TEXT,"
			+ "alias10 TEXT,status INTEGER,unit TEXT,unit_price DOUBLE,update_time TEXT,sum TEXT,goods_norms TEXT,goods_orgin TEXT,id INTEGER,category_name TEXT,type INTEGER,UNIQUE ('goods_num','type'))";

}
