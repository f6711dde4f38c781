/*
 * Stores and reads picture records (size, URL, last-modified time) in the picture table whose
 * schema comes from SqlStatement.getPictureSql. Each method fetches a DBDao through
 * DBDao.getInstance with the stored context and then runs its statement. The insert statement is
 * built as literal SQL, with quotes doubled by escape, while lookups bind their values as
 * arguments. Exceptions are swallowed and become a false result or an empty list, and every cursor
 * is closed in finally.
 */
package com.sysazo.yxt.db;

import android.content.Context;
import android.database.Cursor;

import com.sysazo.yxt.bean.PictureEntity;
import com.sysazo.yxtsecond.db.DBDao;
import com.sysazo.yxtsecond.util.MyLog;

import java.util.ArrayList;

public class PictureDao {

    private Context mContext;
    private DBDao dbDao;

    public PictureDao(Context context) {
        this.mContext = context;
    }

    /**
     * 插入图片
     */
    public boolean insert(float picSize, String picUrl, String lastModifyTime) {
        // The helper is fetched again on every call, so the dbDao field only remembers the
        // instance used by the last call.
        dbDao = DBDao.getInstance(mContext);
        // picSize is concatenated as a bare number, for example 1.5f becomes 1.5. The text values
        // are quoted after escape doubles their single quotes, so it's becomes 'it''s'.
        String insertData = "insert into picture (pic_size ,pic_url,last_modify_time) values ("
                + picSize + ",'" + escape(picUrl) + "','" + escape(lastModifyTime) + "')";
        boolean bol = false;
        try {
            bol = dbDao.insertData(insertData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bol;
    }

    /**
     * 获取图片集合返回方法
     *
     * @return ArrayList<PictureEntity>
     */
    public ArrayList<PictureEntity> getPictureList() {
        String selectSql = "SELECT * FROM picture";
        dbDao = DBDao.getInstance(mContext);
        Cursor cursor = null;
        ArrayList<PictureEntity> list = new ArrayList<>();
        try {
            cursor = dbDao.queryData(selectSql, null);
            PictureEntity info = new PictureEntity();
            // Each row becomes its own entity, and columns are looked up by name, so the column
            // order of SELECT * does not matter.
            while (cursor.moveToNext()) {
                info = new PictureEntity();
                info.setPicSize(cursor.getFloat(cursor.getColumnIndex("pic_size")));
                info.setPicUrl(cursor.getString(cursor.getColumnIndex("pic_url")));
                info.setLastModifyTime(cursor.getString(cursor.getColumnIndex("last_modify_time")));
                list.add(info);
            }
        } catch (Exception e) {
            // Rows read before the exception stay in the list, so the caller may receive a partial
            // list.
            MyLog.i("e=", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 查询图片
     */
    public boolean getPicUrl(String picUrl) {
        // pic_url is bound as a selection argument, so it needs no escape call, unlike in insert.
        String selectSql = "SELECT * FROM picture where pic_url=?";
        MyLog.i("", selectSql);
        dbDao = DBDao.getInstance(mContext);
        Cursor cursor = null;
        boolean b = false;
        try {
            cursor = dbDao.queryData(selectSql, new String[]{picUrl});

            // only the first row is checked; with no row the read throws and false is returned
            cursor.moveToNext();
            // true only when a row matches and its pic_url is non-null.
            if (cursor.getString(cursor.getColumnIndex("pic_url")) != null) {
                b = true;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return b;
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escape(String value) {
        // A null value passes through unchanged, and the caller's string concatenation then writes
        // the text 'null' into the SQL.
        return value == null ? null : value.replace("'", "''");
    }

}
