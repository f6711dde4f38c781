/*
 * Collects table and column name constants, along with methods that return CREATE TABLE IF NOT
 * EXISTS statements for the app's SQLite tables. Because of IF NOT EXISTS, each statement does
 * nothing when its table already exists. The Type fragments concatenate into the same shape as the
 * literal statements. For example, CREATE + "court" + START + ID + PRIMARY_KEY gives "CREATE TABLE
 * IF NOT EXISTS court (_id INTEGER PRIMARY KEY AUTOINCREMENT,".
 */
package com.sysazo.yxt.db;

import android.util.Log;

public class SqlStatement {
	//订阅的频道
	public static final String SUBSCRIPTION = "subscription";
	//法院罚则的频道
	public static final String FAYUANCHANNEL = "fayuanchannel";

	/**
	 * These names match the column names of the picture table and the columns that ChannelEntity
	 * maps.
	 */
	public final class Table {

		public static final String TITLE = "title";
		public static final String DIGEST = "digest"; // 摘要
		public static final String PIC_URL = "pic_url";
		public static final String CHANNEL_ID = "channel_id";
		public static final String PARENT_CHANNEL_ID = "parent_channel_id";
	}

	public final class Type {
		public static final String CREATE = "CREATE TABLE IF NOT EXISTS ";
		public static final String START = " (";
		public static final String PRIMARY_KEY = " INTEGER PRIMARY KEY AUTOINCREMENT,";
		/**
		 * TEXT ends with a comma, so the last column before END must be written without this
		 * fragment, or the statement ends in ",);".
		 */
		public static final String TEXT = " TEXT,";
		public static final String ID = "_id";
		public static final String END = ");";
	}

	public final class SubScriptionList {
		public static final String NAME = "name";
		/**
		 * Its value is is_delete, the column name the DAOs read, even though the constant's name
		 * is spelled differently.
		 */
		public static final String IS_DELTE = "is_delete";
		public static final String IS_SUBSCRIPTION = "is_sub";
	}

	/**
	 * 创建法院罚则的表
	 */
	public static String getFayuanChanneSql() {
		// Has the same columns as the subscription table, so ChannelEntity-style rows fit either
		// table.
		return "CREATE TABLE IF NOT EXISTS fayuanchannel (_id INTEGER PRIMARY KEY AUTOINCREMENT,channelId TEXT,name TEXT,is_delete TEXT,is_sub TEXT);";
	}

	/**
	 * 创建内容计数的表
	 */
	public static String getContentCountSql() {
		// Every count and time column is TEXT, so comparisons on them in SQL are textual rather
		// than numeric.
		return "CREATE TABLE IF NOT EXISTS contentcount (_id INTEGER PRIMARY KEY AUTOINCREMENT,countId TEXT,channelId TEXT,contcount TEXT,currenttime TEXT);";
	}

	public static String getNavigationSql(){
	// Each call logs the statement at debug level before returning it.
	String sql = "CREATE TABLE IF NOT EXISTS navigation (_id INTEGER PRIMARY KEY AUTOINCREMENT,channelId TEXT,name TEXT);";
	Log.d("create table", sql);
	return sql;
	}

	/**
	 * 创建订阅频道的表
	 */
	public static String getSubScriptionSql() {
		String sql = "CREATE TABLE IF NOT EXISTS subscription (_id INTEGER PRIMARY KEY AUTOINCREMENT,channelId TEXT,name TEXT,is_delete TEXT,is_sub TEXT);";
		Log.d("create table", sql);
		return sql;
	}
	/**
	 * 创建法院的表
	 */
	public static String getCourt(){
		return "CREATE TABLE IF NOT EXISTS court (_id INTEGER PRIMARY KEY AUTOINCREMENT,channelId TEXT,name TEXT);";
	}
	public static String getPictureSql() {
		// This is the only table with non-TEXT columns. In SQLite, float gives REAL affinity and
		// varchar(50) gives TEXT affinity, and the length of 50 is not enforced.
		String sql = "CREATE TABLE IF NOT EXISTS picture (_id INTEGER PRIMARY KEY AUTOINCREMENT,pic_size float,pic_url varchar(50),last_modify_time varchar(50));";
		Log.e("create table", sql);
		return sql;
	}
}
