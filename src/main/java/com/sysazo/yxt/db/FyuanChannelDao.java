/*
 * Stores court channels in the fayuanchannel table with their name and string flags is_delete and
 * is_sub, through DBDao.getInstance. Insert and update build SQL by concatenation with quotes
 * doubled, and the queries bind their arguments as parameters. getChannelList returns all rows,
 * getSubscriptionList filters on an exact is_sub string, and getSubscription returns one row or
 * null. Read failures are swallowed: the list methods return what was read so far, and the single
 * lookup returns null. update finds rows by name, not by channelId.
 */
package com.sysazo.yxt.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.sysazo.yxt.bean.ChannelFayuan;
import com.sysazo.yxtsecond.db.DBDao;
import com.sysazo.yxtsecond.util.MyLog;

import java.util.ArrayList;
import java.util.List;

public class FyuanChannelDao {
	private DBDao dbDao;
	private Context mContext;

	public FyuanChannelDao(Context ctx) {
		mContext = ctx;
	}

	// Doubles single quotes so the value stays inside its SQL string literal.
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public boolean delete() {
		dbDao = DBDao.getInstance(mContext);
		String sql = "delete from fayuanchannel";
		boolean b = false;
		try {
			b = dbDao.delData(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public boolean insert(String channelId, String channelName, String isDelete,
			String isSubscription) {
		dbDao = DBDao.getInstance(mContext);
		String sql = "insert into fayuanchannel "
				+ "(channelId,name,is_delete,is_sub) values " + "('" + escape(channelId)
				+ "','" + escape(channelName) + "','" + escape(isDelete) + "','"
				+ escape(isSubscription) + "');";
		boolean b = false;
		try {
			b = dbDao.insertData(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	// 查询频道
	public List<ChannelFayuan> getChannelList() {

		// No WHERE clause, so every stored channel is returned in the order the query yields.
		String sql = "SELECT * FROM fayuanchannel";
		MyLog.i("", sql);
		dbDao = DBDao.getInstance(mContext);
		Cursor c = null;
		List<ChannelFayuan> list = new ArrayList<ChannelFayuan>();
		try {
			c = dbDao.queryData(sql, null);
			ChannelFayuan info = new ChannelFayuan();
			while (c.moveToNext()) {
				info = new ChannelFayuan();
				info.setChannel_id(c.getString(c.getColumnIndex("channelId")));
				info.setName(c.getString(c.getColumnIndex("name")));
				info.setIsDelete(c.getString(c.getColumnIndex("is_delete")));
				info.setIsSubscription(c.getString(c.getColumnIndex("is_sub")));
				list.add(info);
			}
		} catch (Exception e) {
			MyLog.i("e=", e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/** 根据channelId判断订阅 */
	public ChannelFayuan getSubscription(String channelId) {
		// SQLite column names are case-insensitive, so channelid matches the channelId column.
		String sql = "select * from fayuanchannel where channelid=?";
		dbDao = DBDao.getInstance(mContext);
		Log.i("TestSub", "sql---" + sql);
		Cursor c = null;
		ChannelFayuan info = null;
		try {
			c = dbDao.queryData(sql, new String[] { channelId });
			// Only the first match is read, and the result is null when no row matches or the
			// query throws.
			if (c.moveToFirst()) {
				// Channel_id is not copied into the result, so only name and the two flags are
				// set.
				info = new ChannelFayuan();
				info.setName(c.getString(c.getColumnIndex("name")));
				info.setIsDelete(c.getString(c.getColumnIndex("is_delete")));
				info.setIsSubscription(c.getString(c.getColumnIndex("is_sub")));
			}
		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}
		}
		return info;
	}

	/** 根据is_sub 查找数据 */
	public List<ChannelFayuan> getSubscriptionList(String is_sub) {
		// Matches is_sub exactly. For example, "1" does not match a row stored as "true".
		String sql = "SELECT * FROM fayuanchannel where is_sub=?";
		MyLog.i("", sql);
		dbDao = DBDao.getInstance(mContext);
		Cursor c = null;
		List<ChannelFayuan> list = new ArrayList<ChannelFayuan>();
		try {
			c = dbDao.queryData(sql, new String[] { is_sub });
			while (c.moveToNext()) {
				ChannelFayuan info = new ChannelFayuan();
				info.setName(c.getString(c.getColumnIndex("name")));
				info.setChannel_id(c.getString(c.getColumnIndex("channelId")));
				info.setIsDelete(c.getString(c.getColumnIndex("is_delete")));
				info.setIsSubscription(c.getString(c.getColumnIndex("is_sub")));
				list.add(info);
			}
		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	public boolean update(String name, String isSubscription) {
		dbDao = DBDao.getInstance(mContext);
		boolean flag = true;
		// Every row with this name has is_sub changed, so two channels that share a name are
		// updated together.
		String sql = "update fayuanchannel" + " set is_sub='" + escape(isSubscription)
				+ "' where name='" + escape(name) + "';";
		try {
			flag = dbDao.updateData(sql);
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}

		return flag;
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
}
