/*
 * Keeps the rows of the subscription table: a channel id, a name, and delete and subscribe flags
 * stored as text. Each method obtains a DBDao through getInstance. Writes are built as literal
 * SQL, with quotes doubled by escape, while reads bind arguments and copy cursor columns into
 * ChannelEntity objects. Failures are caught and become false, null or a possibly partial list.
 * The three transaction methods only forward to DBDao methods of the same name, so any ordering
 * they need is DBDao's rule.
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

public class SubScriptionDao {

    /**
     * The context is kept only to pass to DBDao.getInstance on each call.
     */
    private Context mContext;
    private DBDao dbDao;

    public SubScriptionDao(Context context) {
        mContext = context;

    }

    /**
     * 插入频道
     *
     * @param channelId 频道ID
     * @param name      频道名字
     * @param is_delete 删除1，否则0
     * @param is_sub    订阅1，否则0
     */
    public boolean insert(int channelId, String name, String is_delete,
                          String is_sub) {
        dbDao = DBDao.getInstance(mContext);

        // channelId is written in quotes, so 5 is stored as the text '5' in the TEXT column. The
        // other values have their quotes doubled by escape.
        String insertData = "insert into subscription (channelId,name,is_delete,is_sub) "
                + "values ('"
                + channelId
                + "','"
                + escape(name)
                + "','"
                + escape(is_delete)
                + "','" + escape(is_sub) + "');";
        boolean bol = false;
        try {
            bol = dbDao.insertData(insertData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bol;
    }

    /**
     * 获取频道集合返回方法
     *
     * @return List<ChannelEntity>
     */
    public List<ChannelEntity> getChannelList() {
        String selectSql = "SELECT * FROM subscription";
        MyLog.i("", selectSql);
        dbDao = DBDao.getInstance(mContext);
        Cursor cursor = null;
        List<ChannelEntity> list = new ArrayList<>();
        try {
            // null arguments are passed because this query has no placeholders.
            cursor = dbDao.queryData(selectSql, null);
            ChannelEntity info = new ChannelEntity();
            while (cursor.moveToNext()) {
                info = new ChannelEntity();
                // getInt converts the stored text, for example '5', back into the int 5.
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
            // Rows read before the failure stay in the returned list.
            MyLog.i("e=", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 根据频道Id查询订阅
     *
     * @param channelId 频道ID
     * @return ChannelEntity
     */
    public ChannelEntity getSubscription(String channelId) {
        // SQLite column names are case-insensitive, so channelid matches channelId. The bound
        // string argument compares against the text that insert stored.
        String sql = "select * from subscription where channelid=?";
        dbDao = DBDao.getInstance(mContext);//获得数据库的实例
        Log.i("TestSub", "sql---" + sql);

        Cursor cursor = null;
        ChannelEntity chelEntity = null;
        try {

            cursor = dbDao.queryData(sql, new String[]{channelId});

            // No match leaves chelEntity null. If rows are duplicated, only the first is read.
            if (cursor.moveToFirst()) {
                // Only the name and the two flags are copied; the entity's channel id is left
                // unset.
                chelEntity = new ChannelEntity();
                chelEntity.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                chelEntity.setIsDelte(cursor.getString(cursor
                        .getColumnIndex("is_delete")));
                chelEntity.setIsSubscription(cursor.getString(cursor
                        .getColumnIndex("is_sub")));

            }
        } catch (Exception e) {
        } finally {
            // If a read fails after the entity is created, the partly filled entity is still
            // returned.
            if (cursor != null) {
                cursor.close();
            }
        }

        return chelEntity;
    }

    /**
     * 查找所有订阅集合返回方法
     *
     * @return List<ChannelEntity>
     */
    public List<ChannelEntity> getSubscriptionList(String is_sub) {
        // Following the insert parameters, is_sub holds "1" for subscribed and "0" otherwise, and
        // the value is compared as text.
        String selectSql = "SELECT * FROM subscription where is_sub=?";
        MyLog.i("", selectSql);
        dbDao = DBDao.getInstance(mContext);
        Cursor cursor = null;
        List<ChannelEntity> list = new ArrayList<>();
        try {
            cursor = dbDao.queryData(selectSql, new String[]{is_sub});
            ChannelEntity info = new ChannelEntity();
            while (cursor.moveToNext()) {
                info = new ChannelEntity();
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
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 删除所有频道的方法
     */
    public boolean delete() {
        dbDao = DBDao.getInstance(mContext);

        // With no WHERE clause, this removes every row of the table.
        String deleteSql = "delete from subscription";
        boolean bol = false;
        try {
            bol = dbDao.delData(deleteSql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bol;
    }

    /**
     * 更新订阅频道方法
     *
     * @param name   频道名字
     * @param isSub，订阅1，否则0
     */
    public boolean update(String name, String isSub) {
        dbDao = DBDao.getInstance(mContext);
        // Rows are matched by name, so every row with that name changes. For example, name A'B and
        // isSub 1 give: update subscription set is_sub='1' where name='A''B';
        String updateSql = "update subscription set is_sub='" + escape(isSub)
                + "' where name='" + escape(name) + "';";

        boolean bol = false;
        try {
            bol = dbDao.updateData(updateSql);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return bol;
    }

    /**
     * 开始事务
     */
    public void beginTransaction() {
        dbDao = DBDao.getInstance(mContext);
        // Opens the transaction on the DBDao's database; endTransaction should follow.
        dbDao.beginTransaction();
    }

    /**
     * 结束事务
     */
    public void endTransaction() {
        dbDao = DBDao.getInstance(mContext);
        dbDao.endTransaction();
    }

    /**
     * 设置操作成功
     */
    public void setTransactionSuccessful() {
        dbDao = DBDao.getInstance(mContext);
        // Marks the open transaction so that the later endTransaction finishes it.
        dbDao.setTransactionSuccessful();
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escape(String value) {
        // Doubling single quotes keeps a value inside its quoted SQL literal. A null value passes
        // through and is concatenated as the text null.
        return value == null ? null : value.replace("'", "''");
    }
}
