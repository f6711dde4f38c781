/*
 * Wraps one writable SQLiteDatabase behind a lazily created singleton. Writes go through execSQL,
 * which turns SQL errors into a false return. Reads return raw cursors, and transaction calls pass
 * straight through. Callers using transactions must pair begin with end and call
 * setTransactionSuccessful first to commit, because the database rolls back otherwise.
 */
package com.sysazo.yxtsecond.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * 数据库操作（两套代码的DAO共用）。
 * 单例，持有DBHelper打开的同一个yxt.db连接。
 */
public class DBDao {
	private static final String TAG = "DBDao";

	private static DBDao mInstance = null;
	private SQLiteDatabase mDb;

	private DBDao(Context context) {
		// Using the application context keeps the helper from holding on to an activity.
		mDb = new DBHelper(context.getApplicationContext()).getWritableDatabase();
	}

	/**
	 * 连接已关闭时重新打开
	 */
	public static synchronized DBDao getInstance(Context context) {
		// Also builds a new instance when the database was closed, so a closed connection is
		// reopened on the next call.
		if (mInstance == null || !mInstance.mDb.isOpen()) {
			mInstance = new DBDao(context);
		}
		return mInstance;
	}

	/**
	 * 执行一条insert语句
	 * 
	 * @return 是否成功
	 */
	public boolean insertData(String sql) {
		return execSQL(sql);
	}

	/**
	 * 执行一条delete语句
	 * 
	 * @return 是否成功
	 */
	public boolean delData(String sql) {
		return execSQL(sql);
	}

	/**
	 * 执行一条update语句
	 * 
	 * @return 是否成功
	 */
	public boolean updateData(String sql) {
		return execSQL(sql);
	}

	/**
	 * 查询，args对应sql中的"?"，可为null。调用方负责关闭Cursor
	 */
	public Cursor queryData(String sql, String[] args) {
		return mDb.rawQuery(sql, args);
	}

	public void beginTransaction() {
		mDb.beginTransaction();
	}

	public void setTransactionSuccessful() {
		mDb.setTransactionSuccessful();
	}

	public void endTransaction() {
		mDb.endTransaction();
	}

	private boolean execSQL(String sql) {
		try {
			mDb.execSQL(sql);
			return true;
		} catch (SQLException e) {
			// Only SQLException is caught; the statement text is logged together with the message.
			Log.e(TAG, sql + " : " + e.getMessage());
			return false;
		}
	}
}
