/*
 * Keeps rows of the contentcount table, each holding countId, channelId and currenttime, through
 * the DBDao from DBDao.getInstance. Each method fetches that DAO again into the dbDao field before
 * using it. Insert and update build their SQL by concatenation with quotes doubled, while the
 * lookup binds channelId as a parameter. Errors are caught: delete and insert return false, update
 * returns false, and the lookup returns null. The three transaction methods only forward to DBDao.
 */
package com.sysazo.yxt.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.sysazo.yxt.bean.ContentCount;
import com.sysazo.yxtsecond.db.DBDao;

public class ContentCountDao {
    private DBDao dbDao;
    private Context mContext;

    public ContentCountDao(Context ctx) {
        mContext = ctx;
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escape(String value) {
        // For example, "O'Brien" becomes "O''Brien". A null stays null, and string concatenation
        // then writes it into the statement as the text 'null'.
        return value == null ? null : value.replace("'", "''");
    }

    public boolean delete() {
        dbDao = DBDao.getInstance(mContext);
        // Without a WHERE clause, this removes every row in the table.
        String sql = "delete from contentcount";
        boolean b = false;
        try {
            b = dbDao.delData(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public boolean insert(String countId, String channelId, String currenttime) {
        dbDao = DBDao.getInstance(mContext);
        String sql = "insert into contentcount "
                + "(countId,channelId,currenttime) values " + "('" + escape(countId)
                + "','" + escape(channelId) + "','" + escape(currenttime) + "');";
        boolean b = false;
        try {
            b = dbDao.insertData(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public ContentCount getSubscription(String channelId) {
        // The value is bound as a parameter, so it is not escaped here.
        String sql = "select * from contentcount where channelId=?";
        dbDao = DBDao.getInstance(mContext);
        Log.i("TestSub", "sql---" + sql);
        Cursor c = null;
        ContentCount info = null;
        try {
            c = dbDao.queryData(sql, new String[] { channelId });
            // Only the first matching row is read. With duplicate channelIds, the result is
            // whichever row the query returns first, and it is null when no row matches.
            if (c.moveToFirst()) {
                info = new ContentCount();
                info.setCountId(c.getString(c.getColumnIndex("countId")));
                info.setChannelId(c.getString(c.getColumnIndex("channelId")));
                info.setCurrenttime(c.getString(c.getColumnIndex("currenttime")));
            }
        } catch (Exception e) {

        } finally {
            // The cursor is closed on both the success path and the failure path.
            if (c != null) {
                c.close();
            }
        }
        return info;
    }

    public boolean update(String channelId, String currenttime) {
        dbDao = DBDao.getInstance(mContext);
        boolean flag = true;
        // Every row with this channelId gets the new currenttime.
        String sql = "update contentcount" + " set currenttime='" + escape(currenttime)
                + "' where channelId='" + escape(channelId) + "';";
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
