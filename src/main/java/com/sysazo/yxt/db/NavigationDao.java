/*
 * Keeps (channelId, name) rows of the navigation table through DBDao.getInstance and has the same
 * shape as the court table DAO. getChannelList takes a Context argument but uses it only in a log
 * line; the query goes through the Context given to the constructor. The list is never null, and
 * on a query failure it holds whatever rows were read before the error. delete clears every row,
 * and the transaction methods only forward to DBDao.
 */
package com.sysazo.yxt.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxtsecond.db.DBDao;
import com.sysazo.yxtsecond.util.MyLog;

import java.util.ArrayList;
import java.util.List;

public class NavigationDao {
    private static final String TAG = "NavigationDao";

    private DBDao dbDao;
    private Context mContext;

    public NavigationDao(Context ctx) {
        super();
        mContext = ctx;
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public boolean insert(int channelId, String name) {
        dbDao = DBDao.getInstance(mContext);
        // The int channelId is concatenated directly, and only the name needs quote escaping.
        String sql = "insert into navigation " + "(channelId,name) values "
                + "('" + channelId + "','" + escape(name) + "');";
        boolean b = false;
        try {
            b = dbDao.insertData(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    // 查询频道
    public List<ChannelEntity> getChannelList(Context ctx) {
        // This logs ctx.toString(), so ctx must be non-null even though the query does not use it.
        Log.i(TAG, ctx.toString() + "---" + ctx.getClass());
        String sql = "SELECT * FROM navigation";
        MyLog.i("", sql);
        dbDao = DBDao.getInstance(mContext);
        Cursor c = null;
        List<ChannelEntity> list = new ArrayList<ChannelEntity>();
        try {
            c = dbDao.queryData(sql, null);
            ChannelEntity info = new ChannelEntity();
            // Each row becomes a fresh ChannelEntity, and the object created just above is
            // replaced before it is used.
            while (c.moveToNext()) {
                info = new ChannelEntity();
                info.setChannelId(c.getInt(c.getColumnIndex("channelId")));
                info.setName(c.getString(c.getColumnIndex("name")));
                list.add(info);
            }
        } catch (Exception e) {
            // Only the message is logged, and the rows read so far are still returned.
            MyLog.i("e=", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    public boolean delete() {
        dbDao = DBDao.getInstance(mContext);
        // Removes every navigation row, and returns false if DBDao throws.
        String sql = "delete from navigation";
        boolean b = false;
        try {
            b = dbDao.delData(sql);
        } catch (Exception e) {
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

}
