/*
 * Reads and writes rows of the subscription table and maps them to ChannelEntity objects. Each
 * method fetches the shared DBDao through DBDao.getInstance(mContext) and passes it SQL. Writes
 * are built as literal strings, with single quotes doubled by escape; reads bind their argument
 * with ?. Insert, delete, update and the two list reads catch exceptions, so callers get false or
 * a shorter list instead of an exception. The transaction methods only forward to DBDao.
 */
package com.sysazo.yxtsecond.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxtsecond.util.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作资源频道表
 * 
 */
public class SubScriptionDao {
	/**
	 * Set from DBDao.getInstance at the start of every method before it is used.
	 */
	private DBDao dbDao;
	private Context mContext;

	public SubScriptionDao(Context context) {
		this.mContext = context;
	}

	/**
	 * 插入表中数据
	 * 
	 * @return 是否成功
	 */
	public boolean insert(int channelId, String name, String is_delete,
			String is_sub) {
		dbDao = DBDao.getInstance(mContext);
		// Example: insert(3, "O'Neil", "0", "1") builds insert into subscription
		// (channelId,name,is_delete,is_sub) values ('3','O''Neil','0','1'); A null string is
		// appended by StringBuilder as the text null inside the quotes.
		StringBuilder sb = new StringBuilder();
		sb.append("insert into ").append("subscription");

		sb.append(" (channelId,name,is_delete,is_sub) values ('");
		sb.append(channelId).append("','");
		sb.append(escape(name)).append("','");
		sb.append(escape(is_delete)).append("','");
		sb.append(escape(is_sub)).append("');");
		// Stays false if insertData throws; otherwise it holds what insertData returns.
		boolean rlt = false;
		try {
			rlt = dbDao.insertData(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rlt;
	}

	/**
	 * 获得表中全部数据
	 * 
	 * @return
	 */
	public List<ChannelEntity> getChannelList() {
		String sql = "SELECT * FROM " + "subscription";
		MyLog.i("", sql);
		dbDao = DBDao.getInstance(mContext);
		Cursor cursor = null;
		List<ChannelEntity> list = new ArrayList<ChannelEntity>();
		try {
			cursor = dbDao.queryData(sql, null);
			ChannelEntity info = new ChannelEntity();
			while (cursor.moveToNext()) {
				info = new ChannelEntity();
				// This is the only read that fills channelId. getInt converts the stored TEXT
				// value to an integer the way SQLite does.
				info.setChannelId(cursor.getInt(cursor
						.getColumnIndex("channelId")));
				info.setName(cursor.getString(cursor.getColumnIndex("name")));
				info.setIsDelte(cursor.getString(cursor
						.getColumnIndex("is_delete")));
				info.setIsSubscription(cursor.getString(cursor
						.getColumnIndex("is_sub")));
				list.add(info);
			}
		} catch (Exception e) {
			// If an exception is thrown partway through, the rows read so far stay in the list,
			// and finally still closes the cursor.
			MyLog.i("e=", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	//根据频道ID查找订阅信息
	public ChannelEntity getSubscription(String channelId) {
		// channelid matches the channelId column because SQLite column names are case-insensitive.
		// The id is bound as a string and compared against the TEXT column.
		String sql = "select * from " + "subscription" + " where channelid=?";
		// 获得dbDao对象
		dbDao = DBDao.getInstance(mContext);
		Log.i("TestSub", "sql---"+sql);
		Cursor cursor = dbDao.queryData(sql, new String[]{channelId});
		// Stays null when no row matches. Only the first matching row is read, and channelId is
		// not set on the result.
		ChannelEntity obj = null;
		if (cursor.moveToFirst()) {
			 obj = new ChannelEntity();
			obj.setName(cursor.getString(cursor.getColumnIndex("name")));
			obj.setIsDelte(cursor.getString(cursor.getColumnIndex("is_delete")));
			obj.setIsSubscription(cursor.getString(cursor.getColumnIndex("is_sub")));
			
		}
		cursor.close();
		return obj;
	}
	/**
	 * 通过是否订阅查询表中数据
	 * 
	 * @return
	 */
	public List<ChannelEntity> getSubscriptionList(String is_sub) {
		// Filters by exact string match on is_sub, so the caller must pass the same text that
		// insert and update stored.
		String sql = "SELECT * FROM " + "subscription" + " where is_sub=?";
		MyLog.i("", sql);
		dbDao = DBDao.getInstance(mContext);
		Cursor cursor = null;
		List<ChannelEntity> list = new ArrayList<ChannelEntity>();
		try {
			cursor = dbDao.queryData(sql, new String[] { is_sub });
			ChannelEntity info = new ChannelEntity();
			while (cursor.moveToNext()) {
				info = new ChannelEntity();
				info.setName(cursor.getString(cursor.getColumnIndex("name")));
				info.setIsDelte(cursor.getString(cursor
						.getColumnIndex("is_delete")));
				info.setIsSubscription(cursor.getString(cursor
						.getColumnIndex("is_sub")));
				list.add(info);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 删除表中数据
	 */
	public boolean delete() {
		// Removes every row of the table, not just one channel.
		dbDao = DBDao.getInstance(mContext);
		StringBuilder sb = new StringBuilder();
		sb.append("delete from ").append("subscription");
		boolean rlt = false;
		try {
			rlt = dbDao.delData(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rlt;
	}

	/**
	 * 修改表中数据
	 */
	public boolean update(String name, String isSub) {
		// 获得dbDao对象
		dbDao = DBDao.getInstance(mContext);
		// 拼接要修改的表名
		StringBuilder sql = new StringBuilder("update ");
		// Changes is_sub on every row whose name matches, so duplicate names change together. A
		// null name gives name='null', which matches only rows holding that text.
		sql.append("subscription").append(" set ");
		// 拼接修改表的列名和数据
		sql.append("is_sub='").append(escape(isSub)).append("' where ").append("name='").append(escape(name)).append("';");
		boolean rlt = false;
		try {
			rlt = dbDao.updateData(sql.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rlt;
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

	// 转义字符串中的单引号, 防止拼接的sql被注入
	private static String escape(String value) {
		// Example: it's becomes it''s, which SQLite reads back as it's inside a quoted literal.
		// null is passed through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
