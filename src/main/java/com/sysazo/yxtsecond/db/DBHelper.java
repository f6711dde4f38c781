/*
 * Opens the yxt.db SQLite database at schema version 2 and builds its tables the first time the
 * file is created. The seven CREATE statements come from SqlStatement and run one after another in
 * onCreate.
 */
package com.sysazo.yxtsecond.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "yxt.db"; // 数据库名
	private static final int DB_VERSION = 2; // 数据库版本

	/** 系统消息设置表 */
	private static final String DB_Sys_setting_TABLE = "yxt_setting";
	private final String DB_CREATE_SYSTEMINFO = "create table if not exists yxt_setting (" + "id integer primary key autoincrement, " + "message_set text" + ");";
	
	/**
	 * Lets a caller choose another file name, cursor factory or version instead of the fixed ones
	 * below.
	 */
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All statements share one try, so a SQLException from one skips every statement after it;
		// the error is only printed, and onCreate still returns normally.
		try {
			db.execSQL(SqlStatement.getSubScriptionSql());
			db.execSQL(SqlStatement.getNavigationSql());
			db.execSQL(SqlStatement.getPictureSql());
			db.execSQL(SqlStatement.getSite());
			
			db.execSQL(SqlStatement.getFayuanChanneSql());
			db.execSQL(SqlStatement.getContentCountSql());
			db.execSQL(SqlStatement.getCourt());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
}
