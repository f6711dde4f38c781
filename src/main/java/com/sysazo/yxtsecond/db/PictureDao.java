/*
 * Records pictures in the picture table by size, URL and last-modified text, lists them all, and
 * checks whether a URL is already stored. Each method gets DBDao from getInstance with the stored
 * context. insert splices escaped values into its SQL, while the lookups bind their arguments.
 */
package com.sysazo.yxtsecond.db;

import android.content.Context;
import android.database.Cursor;

import com.sysazo.yxt.bean.PictureEntity;
import com.sysazo.yxtsecond.util.MyLog;

import java.util.ArrayList;

public class PictureDao {

	private static final String TAG = "PictureDao";

	private Context mContext;

	public PictureDao(Context context) {
		this.mContext = context;
	}

	private DBDao dbDao;

	/**
	 * 插入一条数据
	 */
	public boolean insert(float picSize, String picUrl, String lastModifyTime) {
		dbDao = DBDao.getInstance(mContext);
		boolean b = false;
		
		// picSize stays unquoted and is printed by Java's float formatting, so 2.5f becomes 2.5
		// and 1.0E7f becomes 1.0E7, both of which SQLite reads as numbers.
		String sql = "insert into picture (pic_size ,pic_url,last_modify_time) values ("+picSize+",'"+escape(picUrl)+"','"+escape(lastModifyTime)+"')";
		String logSql = "insert into picture (pic_size,pic_url,last_modify_time) values ("+picSize+",'"+picUrl+"','"+lastModifyTime+"');";
		try {
			b = dbDao.insertData(sql);
		} catch (Exception e) {
			b = false;
			e.printStackTrace();
		}
		return b;		

	}

	public ArrayList<PictureEntity> getPictureList() {
		ArrayList<PictureEntity> list = null;
		String sql = "SELECT * FROM picture";
		dbDao = DBDao.getInstance(mContext);
		Cursor cursor = null;
		try {
			// Created before the query, so an exception returns an empty or partial list rather
			// than null.
			list = new ArrayList<PictureEntity>();
			cursor = dbDao.queryData(sql, null);
			PictureEntity info = new PictureEntity();
			while (cursor.moveToNext()) {
				info = new PictureEntity();
				info.setPicSize(cursor
						.getFloat(cursor.getColumnIndex("pic_size")));
				info.setPicUrl(cursor.getString(cursor.getColumnIndex("pic_url")));
				info.setLastModifyTime(cursor
						.getString(cursor.getColumnIndex("last_modify_time")));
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

	public boolean getPicUrl(String picUrl) {
		boolean flag = false;
		String sql = "SELECT * FROM picture where pic_url=?";
		MyLog.i("", sql);
		dbDao = DBDao.getInstance(mContext);
		Cursor cursor = null;
		try {
			cursor = dbDao.queryData(sql,new String[] {picUrl});
			// The result of moveToNext is not checked: with no matching row the cursor sits past
			// the end, getString throws, and the catch returns false.
			cursor.moveToNext();
			
			// Only the first matching row is read. A row matched by pic_url=? cannot hold a null
			// pic_url, so the answer is true whenever the URL exists.
			if (null!=cursor.getString(cursor.getColumnIndex("pic_url"))) {
				flag = true;
			}
 		} catch (Exception e) {
			// The finally block still closes the cursor before this false is returned.
			return flag;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return flag;
	}

	/**
	 * Doubles single quotes so the value stays inside its SQL string literal.
	 */
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
