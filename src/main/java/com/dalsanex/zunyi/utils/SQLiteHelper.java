/*
 * Defines and creates the app's local SQLite schema of four tables: a first-level app list, an app
 * menu, a second-level app list with download fields, and a weather cache. The framework calls
 * onCreate on first open and calls onUpgrade when DB_VERSION is higher than the stored version.
 * onUpgrade drops every table and rebuilds them through onCreate, so stored rows do not survive a
 * version bump. deleteDatabase removes the whole database file by name.
 */
package com.dalsanex.zunyi.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper  {
	private static final String DB_NAME = "MSDTERMINAL.DB";
	/**
	 * Raising this number makes the next open run onUpgrade, which wipes all four tables.
	 */
	private static final int DB_VERSION = 4;
	
	public SQLiteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS MAIAPPLEVELA (_id integer NOT NULL PRIMARY KEY,"
				+ "ID TEXT,"
				+ "AppName TEXT,"
				+ "AppIconUrl TEXT,"
				+ "AppSort TEXT, "
				+ "AppStatus TEXT, " + "StrategyStatus TEXT,"
				+ "isUserAdded integer DEFAULT 0" + ")";
		db.execSQL(sql);

		// SQLite table names are case-insensitive, so this drops the same table as APPMENU below,
		// and the menu table is rebuilt empty each time onCreate runs.
		String sqlappLink = "drop table if exists appmenu";
		db.execSQL(sqlappLink);

		String menusql = "CREATE TABLE IF NOT EXISTS APPMENU (_id integer not null primary key ,"
				+ "AppName text,"
				+ "AppIconUrl text,"
				+ "AppType text ,"
				+ "AppPackage text,"
				+ "AppVersion text,"
				+ "AppLinkUrl text,"
				+ "CategoryId text,"
				+ "appPackageName text,"
				+ "clientUrl text,"
				+ "lanchActivity text"
				+ ")";
		db.execSQL(menusql);

		// AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, which the plain integer
		// primary keys of the other tables may do.
		String sq2 = "CREATE TABLE IF NOT EXISTS MAIAPPLEVELB (_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "AppName TEXT, "
				+ "PackageName TEXT , "
				+ "AppLaucherActivity TEXT, "
				+ "AppletVersion TEXT, "
				+ "AppDesc TEXT,"
				+ "AppletSDAID TEXT, "
				+ "AppSigned TEXT, "
				+ "APKVersion TEXT, "
				+ "APKURL TEXT, "
				+ "PicURL TEXT, "
				+ "InstallStatus INTEGER, "
				+ "DownPath TEXT, "
				+ "STATE INTEGER,"
				+ "DOWNLENGTH INTEGER,"
				+ "TOTALLENGTH INTEGER,"
				+ "DOWNSUFFIX TEXT, "
				+ "AppLevelAID TEXT, "
				+ "UpdateTime TEXT" + ")";
		db.execSQL(sq2);

		String sql3 = "CREATE TABLE IF NOT EXISTS WEATHER (_id integer NOT NULL PRIMARY KEY,"
				+ "Weathers TEXT," + "UpdateTime TEXT," + "Type TEXT" + ")";
		db.execSQL(sql3);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// 当数据库发生更改是回调
		String drop_sql = "DROP TABLE IF EXISTS " + "MAIAPPLEVELA";
		db.execSQL(drop_sql);
		String drop_sql2 = "DROP TABLE IF EXISTS " + "MAIAPPLEVELB";
		db.execSQL(drop_sql2);
		String drop_sql3 = "DROP TABLE IF EXISTS " + "WEATHER";
		db.execSQL(drop_sql3);
		String drop_sqlappLink="drop table if exists appmenu";
		db.execSQL(drop_sqlappLink);
		// Runs after all four drops, so every CREATE TABLE IF NOT EXISTS creates a fresh table.
		onCreate(db);
	}

	public boolean deleteDatabase(Context context) {
		// Returns whether Android deleted the file named DB_NAME for this app.
		return context.deleteDatabase(DB_NAME);
	}
}
