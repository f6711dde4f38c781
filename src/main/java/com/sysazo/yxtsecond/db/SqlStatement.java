/*
 * Builds the CREATE TABLE statements for the app's local SQLite tables and returns them as plain
 * strings for callers to execute. Each getter appends parts in a fixed order: the CREATE prefix, a
 * table name, an _id key column, the data columns, then the closing fragment. The constants in
 * Table, SubScriptionList and Type supply the names and type fragments. Most getters also log the
 * finished statement.
 */
package com.sysazo.yxtsecond.db;

import android.util.Log;

/**
 * 添加sql表语句
 * 
 */
public class SqlStatement {
	/**
	 * Table names. SubScriptionDao writes the literal "subscription" in its own SQL, so renaming
	 * SUBSCRIPTION here leaves that code unchanged.
	 */
	public final static String CHANNEL_TABLE = "channel";
	public final static String SUBSCRIPTION = "subscription";
	public final static String FAYUANCHANNEL = "fayuanchannel";
	public final static String ABOUT_STORE = "about_store";
	public final static String PUSH_TABLE = "push";

	public final class Table {
		public static final String PARENT_CHANNEL_ID = "parent_channel_id";
		public static final String CHANNEL_ID = "channel_id";
		public static final String TITLE = "title";
		public static final String DIGEST = "digest";
		public static final String PIC_URL = "pic_url";
		public static final String ABOUT_TAG = "tag";
		public static final String ABOUT_INTRODUCTION = "introduction";
		public static final String ABOUT_GEO = "geo";
		public static final String ABOUT_TELEPHONE = "telephone";
		public static final String ABOUT_EMAIL = "email";
		public static final String ABOUT_WEBSITE = "website";
		public static final String PUSH_TITLE = "push_title";
		public static final String PUSH_CONTENT = "push_content";
	}
	
	/**
	 * Column names used by the subscription and fayuanchannel tables; court and navigation use
	 * name too. SubScriptionDao reads and writes these columns through literal strings, so any
	 * change here must be made there as well.
	 */
	public final class SubScriptionList{
		public static final String NAME="name";
		public static final String IS_SUBSCRIPTION="is_sub";
		public static final String IS_DELTE="is_delete";
	}

	/**
	 * Each fragment carries its own separator. PRIMARY_KEY and TEXT end in a comma, so every
	 * column except the last can use them. The last column appends a type with no comma, such as "
	 * TEXT", just before END.
	 */
	public final class Type {
		public static final String ID = "_id";
		/**
		 * AUTOINCREMENT stops SQLite from reusing the id of a deleted row.
		 */
		public static final String PRIMARY_KEY = " INTEGER PRIMARY KEY AUTOINCREMENT,";
		public static final String TEXT = " TEXT,";
		public final static String START = " (";
		public static final String CREATE = "CREATE TABLE IF NOT EXISTS ";
		public final static String END = ");";
	}

	/**
	 * Worked result: CREATE TABLE IF NOT EXISTS channel (_id INTEGER PRIMARY KEY
	 * AUTOINCREMENT,parent_channel_id INTEGER NOT NULL,channel_id INTEGER NOT NULL,title
	 * TEXT,digest TEXT,pic_url TEXT);
	 */
	public static String getChannelSql() {
		StringBuilder sb = new StringBuilder();
		sb.append(Type.CREATE).append(CHANNEL_TABLE).append(Type.START);
		// id号
		sb.append(Type.ID).append(Type.PRIMARY_KEY);
		// channel_id
		sb.append(Table.PARENT_CHANNEL_ID).append(
				" INTEGER NOT NULL,");
		sb.append(Table.CHANNEL_ID).append(
				" INTEGER NOT NULL,");
		sb.append(Table.TITLE).append(Type.TEXT);
		sb.append(Table.DIGEST).append(Type.TEXT);
		// This is the last column, so its type has no comma before the closing parenthesis.
		sb.append(Table.PIC_URL).append(" TEXT");
		sb.append(Type.END);
		return sb.toString();
	}
	/**
	 * Same four data columns as the subscription table, with channelId stored as TEXT.
	 */
	public static String getFayuanChanneSql() {
		StringBuilder sb = new StringBuilder();
		sb.append(Type.CREATE).append(FAYUANCHANNEL).append(Type.START);
		// id号
		sb.append(Type.ID).append(Type.PRIMARY_KEY);
		sb.append("channelId").append(Type.TEXT);
		sb.append(SubScriptionList.NAME).append(Type.TEXT);
		sb.append(SubScriptionList.IS_DELTE).append(Type.TEXT);
		sb.append(SubScriptionList.IS_SUBSCRIPTION).append(" TEXT");
		sb.append(Type.END);
		return sb.toString();
	}
	
	public static String getCourt() {
		StringBuilder sb = new StringBuilder();
		sb.append(Type.CREATE).append("court").append(Type.START);
		// id号
		sb.append(Type.ID).append(Type.PRIMARY_KEY);
		sb.append("channelId").append(Type.TEXT);
		sb.append(SubScriptionList.NAME).append(" TEXT");
		sb.append(Type.END);
		return sb.toString();
	}
	
	/**
	 * Both category and total have TEXT affinity, so a number written to total is kept as text.
	 */
	public static String getContentCountSql() {
		StringBuilder sb = new StringBuilder();
		sb.append(Type.CREATE).append("contentcount").append(Type.START);
		// id号
		sb.append(Type.ID).append(Type.PRIMARY_KEY);
		sb.append("category").append(Type.TEXT);
		sb.append("total").append(" TEXT");
		sb.append(Type.END);
		return sb.toString();
	}
	
	/**
	 * Here _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so callers may store their own ids in
	 * it.
	 */
	public static String getAboutSql() {
		StringBuilder sb = new StringBuilder();
		sb.append(Type.CREATE).append(ABOUT_STORE).append(Type.START);
		// id号
		sb.append(Type.ID).append(" INTEGER NOT NULL PRIMARY KEY,");
		// 标签
		sb.append(Table.ABOUT_TAG).append(Type.TEXT);
		// 介绍
		sb.append(Table.ABOUT_INTRODUCTION).append(Type.TEXT);
		// 地理位置
		sb.append(Table.ABOUT_GEO).append(Type.TEXT);
		// 电话
		sb.append(Table.ABOUT_TELEPHONE).append(Type.TEXT);
		// 邮箱
		sb.append(Table.ABOUT_EMAIL).append(Type.TEXT);
		// 网址
		sb.append(Table.ABOUT_WEBSITE).append(" TEXT");
		// Closes with a bare parenthesis, so this statement has no trailing semicolon.
		sb.append(")");
		Log.d("create table", sb.toString());
		return sb.toString();
	}

	/**
	 * Builds the table SubScriptionDao works on: _id, then channelId, name, is_delete and is_sub,
	 * all TEXT. The DAO therefore binds and compares the flags as strings.
	 */
	public static String getSubScriptionSql() {
		StringBuilder sb = new StringBuilder();
		sb.append(Type.CREATE).append(SUBSCRIPTION).append(Type.START);
		sb.append(Type.ID).append(Type.PRIMARY_KEY);
		sb.append("channelId").append(Type.TEXT);
		sb.append(SubScriptionList.NAME).append(Type.TEXT);
		sb.append(SubScriptionList.IS_DELTE).append(Type.TEXT);
		sb.append(SubScriptionList.IS_SUBSCRIPTION).append(" TEXT");
		sb.append(Type.END);
		Log.d("create table", sb.toString());
		return sb.toString();
	}
	public static String getNavigationSql() {
		StringBuilder sb = new StringBuilder();
		sb.append(Type.CREATE).append("navigation").append(Type.START);
		sb.append(Type.ID).append(Type.PRIMARY_KEY);
		sb.append("channelId").append(Type.TEXT);
		sb.append(SubScriptionList.NAME).append(" TEXT");
		sb.append(Type.END);
		Log.d("create table", sb.toString());
		return sb.toString();
	}
 
	/**
	 * The float column gets REAL affinity and the varchar(50) columns get TEXT affinity. SQLite
	 * does not enforce the length of 50.
	 */
	public static String getPictureSql() {
		// 创建本地缓存图片信息表的sql
		StringBuilder sb = new StringBuilder();
		sb.append(Type.CREATE).append("picture").append(Type.START);
		sb.append(Type.ID).append(Type.PRIMARY_KEY);
		sb.append("pic_size").append(" float,");
		sb.append("pic_url").append(" varchar(50),");
		sb.append("last_modify_time").append(" varchar(50)");
		sb.append(Type.END);
		Log.e("create table", sb.toString());
		return sb.toString();
	}
	
	public static String getPushSql() {
		StringBuilder sb = new StringBuilder();
		sb.append(Type.CREATE).append(PUSH_TABLE).append(Type.START);
		// id号
		sb.append(Type.ID).append(" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
		// 推送标题
		sb.append(Table.PUSH_TITLE).append(Type.TEXT);
		// 推送内容
		sb.append(Table.PUSH_CONTENT).append(" TEXT");
		sb.append(Type.END);
		Log.d("create table", sb.toString());
		return sb.toString();
	}
	
	/**
	 * Has no IF NOT EXISTS, so it succeeds only while the site table does not exist yet. Running
	 * it again raises an SQLite error.
	 */
	public static String getSite() {
		// 创建site表的sql
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append("site").append(Type.START);
		sb.append(Type.ID).append(Type.PRIMARY_KEY);
		sb.append("number").append(" varchar(50),");
		sb.append("name").append(" varchar(50),");
		sb.append("city").append(" varchar(50),");
		sb.append("describes").append(" Text");
		sb.append(Type.END);
		Log.d("create table", sb.toString());
		return sb.toString();
	}
}
