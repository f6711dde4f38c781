/*
 * Reads and writes rows of the contentcount table, where each row pairs a category text with a
 * total kept as text. Every method fetches DBDao from DBDao.getInstance with the stored context.
 * It hands DBDao either a finished SQL string, whose spliced values pass through escape first, or
 * a query with bound arguments. The transaction methods only forward to DBDao, so the order
 * callers use reaches DBDao unchanged.
 */
package com.sysazo.yxtsecond.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.sysazo.yxtsecond.bean.ContentCount;
import com.sysazo.yxtsecond.util.MyLog;

import java.util.ArrayList;
import java.util.List;

public class ContentCountDao {
	private Context mContext;
	public ContentCountDao(Context context) {
		this.mContext = context;
	}

	/**
	 * Reassigned at the start of each method rather than in the constructor, so it holds whatever
	 * DBDao.getInstance returned most recently.
	 */
	private DBDao dbDao;

	public boolean insert(String category,String total) {
		dbDao = DBDao.getInstance(mContext);
		boolean b = false;
		// Both values are quoted as text, so a total of 12 is written as '12'; a null argument
		// becomes the letters null inside the quotes, because Java string concatenation prints
		// null that way.
		String sql = "insert into contentcount (category,total) values ('"+escape(category)+"','"+escape(total)+"');";
		try {
			b = dbDao.insertData(sql);
		} catch (Exception e) {
			b = false;
			e.printStackTrace();
		}
		return b;
	}

	public List<ContentCount> getContentCountList() {
		List<ContentCount> list = null;
		String sql = "SELECT * FROM contentcount";
		MyLog.i("", sql);
		dbDao = DBDao.getInstance(mContext);
		Cursor cursor = null;
		try {
			// The list is created before the query, so an exception while reading returns the rows
			// gathered so far rather than null.
			list = new ArrayList<ContentCount>();
			cursor = dbDao.queryData(sql, null);
			ContentCount info=new ContentCount();
			while (cursor.moveToNext()) {
				info=new ContentCount();
				info.setCategory(cursor.getString(cursor.getColumnIndex("category")));
				info.setTotal(cursor.getString(cursor.getColumnIndex("total")));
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

	public ContentCount getContentCount(String category) {
		ContentCount n=null;
		// The category is bound as an argument instead of being spliced in, so it needs no
		// escaping.
		String sql = "select * from contentcount where category=?";
		dbDao = DBDao.getInstance(mContext);
		Log.i("TestSub", "sql---" + sql);

		Cursor cursor =  dbDao.queryData(sql, new String[]{category});

		// The break makes this loop run at most once, so it only tests for a first row; null is
		// returned when the category has no row.
		while (cursor.moveToFirst()) {
			n=new ContentCount();
			n.setCategory(cursor.getString(cursor.getColumnIndex("category")));
			n.setTotal(cursor.getString(cursor.getColumnIndex("total")));
			break;
		}
		cursor.close();
		return n;
	}
	
	public boolean delete() {
		dbDao = DBDao.getInstance(mContext);
		boolean b = false;
		String sql = "delete from contentcount";
		try {
			b = dbDao.delData(sql);
		} catch (Exception e) {
			b = false;
			e.printStackTrace();
		}
		return b;
	}
	
	public boolean update(String category) {
		dbDao = DBDao.getInstance(mContext);
		boolean b = false;
		// Sets the total of every row with that category to 0; a category with no row changes
		// nothing and is not added.
		String sql = "update contentcount set total=0 where category='"+escape(category)+"';";
		try {
			b = dbDao.updateData(sql);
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
		// For example it's becomes it''s, while null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
