/*
 * Stores and lists channel entries in the court table, each a numeric channelId with a name.
 * insert builds a literal SQL string, getChannelList maps every row to a ChannelEntity, and delete
 * clears the whole table. All of them go through the DBDao returned by getInstance for the stored
 * context, and the transaction methods forward straight to it.
 */
package com.sysazo.yxtsecond.db;

import android.content.Context;
import android.database.Cursor;

import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxtsecond.util.MyLog;

import java.util.ArrayList;
import java.util.List;

public class CourtDao {
	private Context mContext;
	public CourtDao(Context context) {
		this.mContext = context;
	}

	private DBDao dbDao;

	public boolean insert(int channelId, String name) {
		dbDao = DBDao.getInstance(mContext);
		boolean b = false;
		// channelId is written inside quotes too, so 7 and O'Hara give values ('7','O''Hara').
		String sql = "insert into court (channelId,name) values ('"+channelId+"','"+escape(name)+"');";
		try {
			b = dbDao.insertData(sql);
		} catch (Exception e) {
			b = false;
			e.printStackTrace();
		}
		return b;
	}

	public List<ChannelEntity> getChannelList() {
		List<ChannelEntity> list = null;
		String sql = "SELECT * FROM court";
		MyLog.i("", sql);
		dbDao = DBDao.getInstance(mContext);
		Cursor cursor = null;
		try {
			// Created before the query so that any exception still yields a list, empty or
			// partial, and never null; the error message is only logged.
			list = new ArrayList<ChannelEntity>();
			cursor = dbDao.queryData(sql, null);
			ChannelEntity info=new ChannelEntity();
			while (cursor.moveToNext()) {
				info=new ChannelEntity();
				// getInt turns the stored value back into an int even though insert wrote it as
				// quoted text.
				info.setChannelId(cursor.getInt(cursor.getColumnIndex("channelId")));
				info.setName(cursor.getString(cursor.getColumnIndex("name")));
				list.add(info);
			}
		} catch (Exception e) {
			MyLog.i("e=", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}

	public boolean delete() {
		dbDao = DBDao.getInstance(mContext);
		boolean b = false;
		// No where clause, so every row in court is removed.
		String sql = "delete from court";
		try {
			b = dbDao.delData(sql);
		} catch (Exception e) {
			b = false;
			e.printStackTrace();
		}
		return b;
	}

	public void beginTransaction() {
		dbDao = DBDao.getInstance(mContext);
		dbDao.beginTransaction();
	}

	public void endTransaction() {
		dbDao = DBDao.getInstance(mContext);
		dbDao.endTransaction();
	}

	public void setTransactionSuccessful() {
		dbDao = DBDao.getInstance(mContext);
		dbDao.setTransactionSuccessful();
	}

	/**
	 * Doubles single quotes so the value stays inside its SQL string literal.
	 */
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
