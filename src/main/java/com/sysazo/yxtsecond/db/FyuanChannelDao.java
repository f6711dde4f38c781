/*
 * Keeps the fayuanchannel table, whose rows hold a channelId, a name and two text flags, is_delete
 * and is_sub. Rows are added by insert and read back as ChannelFayuan objects: all at once, one by
 * channel id, or filtered by is_sub. Their is_sub flag is changed by name. Every method gets DBDao
 * through getInstance with the stored context; values spliced into SQL go through escape, while
 * lookups bind their arguments.
 */
package com.sysazo.yxtsecond.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.sysazo.yxt.bean.ChannelFayuan;
import com.sysazo.yxtsecond.util.MyLog;

import java.util.ArrayList;
import java.util.List;

public class FyuanChannelDao {
	private Context mContext;
	public FyuanChannelDao(Context context) {
		this.mContext = context;
	}

	private DBDao dbDao;

	public boolean insert(int channelId,String name,String is_delete, String is_sub) {
		dbDao = DBDao.getInstance(mContext);
		boolean b = false;
		// All four values are quoted text, so channelId 3 with flags 0 and 1 gives
		// ('3','name','0','1'); a null flag is written as the text null.
		String sql = "insert into fayuanchannel (channelId,name,is_delete,is_sub) values ('"+channelId+"','"+escape(name)+"','"+escape(is_delete)+"','"+escape(is_sub)+"');";
		try {
			b = dbDao.insertData(sql);
		} catch (Exception e) {
			b = false;
			e.printStackTrace();
		}
		return b;
	}

	public List<ChannelFayuan> getChannelList() {
		List<ChannelFayuan> list = null;
		String sql = "SELECT * FROM fayuanchannel";
		MyLog.i("", sql);
		dbDao = DBDao.getInstance(mContext);
		Cursor cursor = null;
		try {
			list = new ArrayList<ChannelFayuan>();
			cursor = dbDao.queryData(sql, null);
			ChannelFayuan info=new ChannelFayuan();
			while (cursor.moveToNext()) {
				info=new ChannelFayuan();
				// channelId is read back here as a String, unlike the int that insert takes.
				info.setChannel_id(cursor.getString(cursor.getColumnIndex("channelId")));
				info.setName(cursor.getString(cursor.getColumnIndex("name")));
				info.setIsDelete(cursor.getString(cursor.getColumnIndex("is_delete")));
				info.setIsSubscription(cursor.getString(cursor.getColumnIndex("is_sub")));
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

	public ChannelFayuan getSubscription(String channelId) {
		ChannelFayuan n=null;
		// SQLite compares column names without regard to case, so channelid finds the channelId
		// column.
		String sql = "select * from fayuanchannel where channelid=?";
		dbDao = DBDao.getInstance(mContext);
		Log.i("TestSub", "sql---" + sql);

		Cursor cursor =  dbDao.queryData(sql, new String[]{channelId});

		// The break limits this to the first matching row, and null comes back when no row has
		// that channel id. The object returned carries only the name and the two flags, not the
		// channel id.
		while (cursor.moveToFirst()) {
			n=new ChannelFayuan();
			n.setName(cursor.getString(cursor.getColumnIndex("name")));
			n.setIsDelete(cursor.getString(cursor.getColumnIndex("is_delete")));
			n.setIsSubscription(cursor.getString(cursor.getColumnIndex("is_sub")));
			break;
		}
		cursor.close();
		return n;
	}
	
	public List<ChannelFayuan> getSubscriptionList(String is_sub) {
		List<ChannelFayuan> list = null;
		// is_sub is bound as an argument, so passing "1" returns only rows whose flag text equals
		// 1.
		String sql = "SELECT * FROM fayuanchannel where is_sub=?";
		MyLog.i("", sql);
		dbDao = DBDao.getInstance(mContext);
		Cursor cursor = null;
		try {
			// Built before the query; because the catch below is empty, a failure returns the rows
			// read so far and logs nothing.
			list = new ArrayList<ChannelFayuan>();
			cursor = dbDao.queryData(sql, new String[]{is_sub});
			ChannelFayuan info=new ChannelFayuan();
			while (cursor.moveToNext()) {
				info=new ChannelFayuan();
				info.setName(cursor.getString(cursor.getColumnIndex("name")));
				info.setIsDelete(cursor.getString(cursor.getColumnIndex("is_delete")));
				info.setIsSubscription(cursor.getString(cursor.getColumnIndex("is_sub")));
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
	
	public boolean update(String name, String isSub) {
		dbDao = DBDao.getInstance(mContext);
		boolean b = false;
		// Rows are matched by name, not channel id, so every row sharing that name gets the new
		// is_sub value.
		String sql = "update fayuanchannel set is_sub='"+escape(isSub)+"' where name='"+escape(name)+"';";
		try {
			b = dbDao.updateData(sql);
		} catch (Exception e) {
			b = false;
			e.printStackTrace();
		}
		return b;
	}
	
	public boolean delete() {
		dbDao = DBDao.getInstance(mContext);
		boolean b = false;
		// No where clause, so every row is deleted.
		String sql = "delete from fayuanchannel";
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
