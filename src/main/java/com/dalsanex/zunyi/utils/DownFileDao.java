/*
 * Persists downloadable app entries in one SQLite table reached through an SQLiteHelper, and maps
 * each row to and from an ElementAppItems bean. getInstance hands out one shared instance. Every
 * data method is synchronized on it, opens its own database handle, and closes the cursor and
 * database in a finally block through closeDB, so no handle outlives a call. Failures are printed
 * and turned into a sentinel result (null, false, -1 or 0) instead of being thrown. The list
 * insert ties the rest together: it reads the stored rows of a level-A group, deletes packages
 * missing from the new list, then inserts or updates every new entry by package name.
 */
package com.dalsanex.zunyi.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalsanex.zunyi.bean.ElementAppItems;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownFileDao {
	
	/**
	 * Built once, from the Context of the first construction; every method asks it for a fresh
	 * readable or writable handle.
	 */
	private SQLiteHelper openHelper;
	/**
	 * Every query, insert, update and delete in this class targets this one table.
	 */
	private static String TABLE = "MAIAPPLEVELB";
	/**
	 * Filled lazily by getInstance; later calls return this same object.
	 */
	public static DownFileDao mDownFileDao = null;
	/**
	 * Overwritten on every getInstance call, while openHelper keeps the Context from the first
	 * call.
	 */
	public static Context mContext = null;
	
	public DownFileDao(Context mContext) {
		openHelper = new SQLiteHelper(mContext);
	}

	/**
	 * Builds the instance only when none exists yet, so a Context passed on a later call reaches
	 * mContext but not the database helper.
	 */
	public static DownFileDao getInstance(Context context){
		DownFileDao.mContext = context;
		if(mDownFileDao == null){
			mDownFileDao = new DownFileDao(context);
		}
		return mDownFileDao;
	}
	
	/**
	 * 获取二级应用列表
	 */
	public synchronized List<ElementAppItems> getDisplayDownFile(String appLevleAID){
		// Declared outside the try so the finally block can close whatever was opened, even when
		// the query throws.
		Cursor cursor = null;
		SQLiteDatabase database = null;
		try {
			database = openHelper.getReadableDatabase();
			String selection = "AppLevelAID = ?";
			String[] selectionArgs = { appLevleAID };
			// A null projection returns every column, which the by-name lookups in
			// getStringColumnValue and getIntColumnValue below depend on.
			cursor =
					database.query(TABLE , null, selection, selectionArgs, null, null, null);

			List<ElementAppItems> downFileList = new ArrayList<ElementAppItems>();
			// Each matching row becomes one bean; AppLevelAID itself is not copied onto the bean.
			while (cursor.moveToNext()) {
				ElementAppItems downFileItem = new ElementAppItems();
				downFileItem.setID(getStringColumnValue("_ID",cursor));
				downFileItem.setAppName(getStringColumnValue("AppName",cursor));
				downFileItem.setPackageName(getStringColumnValue("PackageName",cursor));
				downFileItem.setAppLaucherActivity(getStringColumnValue("AppLaucherActivity",cursor));
				downFileItem.setAppletVersion(getStringColumnValue("AppletVersion",cursor));
				downFileItem.setAppDesc(getStringColumnValue("AppDesc",cursor));
				downFileItem.setAppletSDAID(getStringColumnValue("AppletSDAID",cursor));
				downFileItem.setAppSigned(getStringColumnValue("AppSigned",cursor));
				
				downFileItem.setAPKVersion(getStringColumnValue("APKVersion",cursor));
				downFileItem.setAPKURL(getStringColumnValue("APKURL",cursor));
				downFileItem.setPicURL(getStringColumnValue("PicURL",cursor));
				downFileItem.setInstallStatus(getIntColumnValue("InstallStatus",cursor));
				downFileItem.setDownPath(getStringColumnValue("DownPath",cursor));
				downFileItem.setState(getIntColumnValue("STATE",cursor));
				downFileItem.setDownLength(getIntColumnValue("DOWNLENGTH",cursor));
				downFileItem.setTotalLength(getIntColumnValue("TOTALLENGTH",cursor));
				downFileItem.setSuffix(getStringColumnValue("DOWNSUFFIX",cursor));
				downFileItem.setUpdateTime(getStringColumnValue("UpdateTime",cursor));
				downFileList.add(downFileItem);
			}
			// This gives an empty list when nothing matches; the null below is reached only after
			// an exception.
			return downFileList;
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(cursor, database);
		}
		
		return null;
	}
	
	/**
	 * 根据下载地址从数据库SQLite中获取已下载应用
	 */
	public synchronized ElementAppItems getDownFile(String downUrl){
		Cursor cursor = null;
		SQLiteDatabase database = null;
		ElementAppItems downFileItem = null;
		try {
			database = openHelper.getReadableDatabase();
			String selection = "DOWNURL = ?";
			String[] selectionArgs = { downUrl };
			cursor =
					database.query(TABLE , null, selection, selectionArgs, null, null, null);

			// Only the first matching row is mapped; with no match the method returns null, just
			// as it does after an exception.
			if (cursor.moveToFirst()) {
				downFileItem = new ElementAppItems();
				downFileItem.setID(getStringColumnValue("_ID",cursor));
				downFileItem.setAppName(getStringColumnValue("AppName",cursor));
				downFileItem.setPackageName(getStringColumnValue("PackageName",cursor));
				downFileItem.setAppLaucherActivity(getStringColumnValue("AppLaucherActivity",cursor));
				downFileItem.setAppletVersion(getStringColumnValue("AppletVersion",cursor));
				downFileItem.setAppDesc(getStringColumnValue("AppDesc",cursor));
				downFileItem.setAppletSDAID(getStringColumnValue("AppletSDAID",cursor));
				downFileItem.setAppSigned(getStringColumnValue("AppSigned",cursor));
				
				downFileItem.setAPKVersion(getStringColumnValue("APKVersion",cursor));
				downFileItem.setAPKURL(getStringColumnValue("APKURL",cursor));
				downFileItem.setPicURL(getStringColumnValue("PicURL",cursor));
				downFileItem.setInstallStatus(getIntColumnValue("InstallStatus",cursor));
				
				downFileItem.setState(getIntColumnValue("STATE",cursor));
				downFileItem.setDownLength(getIntColumnValue("DOWNLENGTH",cursor));
				downFileItem.setTotalLength(getIntColumnValue("TOTALLENGTH",cursor));
				downFileItem.setSuffix(getStringColumnValue("DOWNSUFFIX",cursor));
			}
			return downFileItem;
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(cursor, database);
		}
		
		return null;
	}
	
	/**
	 * 根据一级应用ID判断数据库SQLite中是否存在对应记录
	 */
	public synchronized boolean isMainAppLevelA(String AppLevelAID){
		Cursor cursor = null;
		SQLiteDatabase database = null;
		boolean isMainAppLevelA = false;
		try {
			database = openHelper.getReadableDatabase();
			String selection = "AppLevelAID = ?";
			String[] selectionArgs = { AppLevelAID };
			cursor =
					database.query(TABLE , null, selection, selectionArgs, null, null, null);

			// True as soon as one row exists for the ID; stays false when the query throws.
			isMainAppLevelA = cursor.moveToNext();
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(cursor, database);
		}
		
		return isMainAppLevelA;
	}
	
	/**
	 * 不执行任何更新，始终返回-1
	 */
	public synchronized long update(ElementAppItems downFileItem, String targetPackageName){
		return -1;
	}
	
	/**
	 * 根据APKURL将下载长度和总长度重置为0
	 */
	public synchronized long delete(String APKURL){
		// Returns the number of rows whose lengths were reset, or -1 when the write throws.
		long count = -1;
		SQLiteDatabase database = null;
		try {
			database = openHelper.getWritableDatabase();
			String selection = "APKURL = ? ";
			String[] selectionArgs = { APKURL};
			
			// Only the two progress columns are overwritten; the row and its other fields stay in
			// the table.
			ContentValues downFileContentValues = new ContentValues();
			downFileContentValues.put("DOWNLENGTH", 0);
			downFileContentValues.put("TOTALLENGTH", 0);
			count = database.update(TABLE, downFileContentValues, selection, selectionArgs);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(null, database);
		}
		return count;
	}
	
	/**
	 * 根据一级应用ID从数据库SQLite中删除下载应用
	 */
	public synchronized long deleteLevelID(String AppLevelAID){
		long count = -1;
		SQLiteDatabase database = null;
		try {
			database = openHelper.getWritableDatabase();
			String selection = "AppLevelAID = ? ";
			String[] selectionArgs = { AppLevelAID};
			// SQLiteDatabase.delete returns how many rows were removed, so 0 means no row had this
			// ID.
			count = database.delete(TABLE, selection, selectionArgs);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(null, database);
		}
		return count;
	}
	
	/**
	 * 从数据库SQLite中删除全部下载应用
	 */
	public synchronized long delete(){
		long count = -1;
		SQLiteDatabase database = null;
		try {
			database = openHelper.getWritableDatabase();
			// A null where clause removes every row in the table.
			count = database.delete(TABLE, null, null);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(null, database);
		}
		return count;
	}
	
	/**
	 * 根据包名从数据库SQLite中删除下载应用
	 */
	public synchronized long deletePackageName(String packageName){
		long count = -1;
		SQLiteDatabase database = null;
		try {
			database = openHelper.getWritableDatabase();
			String selection = "packageName = ? ";
			String[] selectionArgs = { packageName};
			// Called by the list insert to drop packages that are no longer in a refreshed group.
			count = database.delete(TABLE, selection, selectionArgs);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(null, database);
		}
		
		return count;
	}
	
	/**
	 * 从cursor获取列值
	 */
	public String getStringColumnValue(String columnName, Cursor cursor) {
		// getColumnIndex finds the column by name, so the column must be in the cursor's
		// projection; every query in this class requests all columns.
		return cursor.getString(cursor.getColumnIndex(columnName));
	}
	
	public int getIntColumnValue(String columnName, Cursor cursor) {
		// Same lookup as getStringColumnValue, reading the value as an int for the status, state
		// and length columns.
		return cursor.getInt(cursor.getColumnIndex(columnName));
	}
	
	/**
	 * 关闭访问数据库时相关资源
	 * @param cursor
	 * @param database
	 */
	public void closeDB(Cursor cursor, SQLiteDatabase database) {
		// The cursor is closed before the database it came from; either argument may be null, and
		// the write methods pass no cursor.
		if(cursor != null) {
			cursor.close();
		}
		// The isOpen check skips a handle that is already closed.
		if(database != null && database.isOpen()) {
			database.close();
		}
	}
	
	/**
	 * 关闭访问Cursor时相关资源
	 * @param cursor
	 */
	public void closeCursor(Cursor cursor) {
		// Null-tolerant close for callers that hold only a cursor.
		if(cursor != null) {
			cursor.close();
		}
	}
	
	/**
	 * 插入下载任务方法
	 */
	public synchronized long insert(ElementAppItems downFileItem) {
		// Starts at 0, so a thrown exception yields 0; SQLiteDatabase.insert itself returns the
		// new row ID, or -1 when the insert fails.
		long rowId = 0;
		SQLiteDatabase database = null;
		try {
			database = openHelper.getWritableDatabase();
			ContentValues downFileContentValues = new ContentValues();
			downFileContentValues.put("AppName", downFileItem.getAppName());
			downFileContentValues.put("PackageName", downFileItem.getPackageName());
			downFileContentValues.put("AppLaucherActivity", downFileItem.getAppLaucherActivity());
			downFileContentValues.put("PackageName", downFileItem.getPackageName());
			downFileContentValues.put("AppletVersion", downFileItem.getAppletVersion());
			downFileContentValues.put("AppDesc", downFileItem.getAppDesc());
			downFileContentValues.put("AppletSDAID", downFileItem.getAppletSDAID());
			downFileContentValues.put("AppSigned", downFileItem.getAppSigned());
			
			downFileContentValues.put("APKVersion", downFileItem.getAPKVersion());
			downFileContentValues.put("APKURL", downFileItem.getAPKURL());
			downFileContentValues.put("PicURL", downFileItem.getPicURL());
			downFileContentValues.put("InstallStatus", downFileItem.getInstallStatus());
			downFileContentValues.put("DOWNPATH", downFileItem.getDownPath());
			downFileContentValues.put("STATE", downFileItem.getState());

			
			downFileContentValues.put("DOWNLENGTH", downFileItem.getDownLength());
			downFileContentValues.put("TOTALLENGTH", downFileItem.getTotalLength());
			downFileContentValues.put("DOWNSUFFIX", downFileItem.getSuffix());
			
			// AppLevelAID groups rows so that getDisplayDownFile, isMainAppLevelA and
			// deleteLevelID can find them later.
			downFileContentValues.put("AppLevelAID",downFileItem.getAppLevelAID());
			downFileContentValues.put("UpdateTime",downFileItem.getUpdateTime());
			rowId = database.insert(TABLE, null, downFileContentValues);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(null, database);
		} 
		
		return rowId;
	}
	
	/**
	 * Inserts a new row when no row has the bean's package name, otherwise rewrites the
	 * descriptive fields of the matching rows. Returns the new row ID or the number of rows
	 * updated, and 0 after an exception.
	 */
	public synchronized long insertOrUpdate(ElementAppItems downFileItem) {
		long rowId = 0;
		Cursor cursor = null;
		SQLiteDatabase database = null;
		try {
			database = openHelper.getWritableDatabase();
			
			String selection = "PackageName = ?";
			String[] selectionArgs = { downFileItem.getPackageName()};
			cursor =
					database.query(TABLE, null, selection, selectionArgs,
							null, null, null);
			
			// moveToFirst is false on an empty result, meaning the package is not stored yet.
			if (!cursor.moveToFirst()) {
				ContentValues downFileContentValues = new ContentValues();
				downFileContentValues.put("AppName", downFileItem.getAppName());
				downFileContentValues.put("PackageName", downFileItem.getPackageName());
				downFileContentValues.put("AppLaucherActivity", downFileItem.getAppLaucherActivity());
				downFileContentValues.put("PackageName", downFileItem.getPackageName());
				downFileContentValues.put("AppletVersion", downFileItem.getAppletVersion());
				downFileContentValues.put("AppDesc", downFileItem.getAppDesc());
				downFileContentValues.put("AppletSDAID", downFileItem.getAppletSDAID());
				downFileContentValues.put("AppSigned", downFileItem.getAppSigned());
				
				downFileContentValues.put("APKVersion", downFileItem.getAPKVersion());
				downFileContentValues.put("APKURL", downFileItem.getAPKURL());
				downFileContentValues.put("PicURL", downFileItem.getPicURL());
				downFileContentValues.put("InstallStatus", downFileItem.getInstallStatus());
				
				downFileContentValues.put("DOWNPATH", downFileItem.getDownPath());
				downFileContentValues.put("STATE", downFileItem.getState());

				
				downFileContentValues.put("DOWNLENGTH", downFileItem.getDownLength());
				downFileContentValues.put("TOTALLENGTH", downFileItem.getTotalLength());
				downFileContentValues.put("DOWNSUFFIX", downFileItem.getSuffix());
				
				downFileContentValues.put("AppLevelAID",downFileItem.getAppLevelAID());
				
				downFileContentValues.put("UpdateTime",downFileItem.getUpdateTime());
				rowId = database.insert(TABLE, null, downFileContentValues);
			}else{
				// This branch leaves InstallStatus, DOWNPATH, STATE, both lengths, DOWNSUFFIX and
				// AppLevelAID as stored, so download progress and grouping survive a refresh of
				// the app list.
				ContentValues downFileContentValues = new ContentValues();
				downFileContentValues.put("AppName", downFileItem.getAppName());
				downFileContentValues.put("PackageName", downFileItem.getPackageName());
				downFileContentValues.put("AppLaucherActivity", downFileItem.getAppLaucherActivity());
				downFileContentValues.put("PackageName", downFileItem.getPackageName());
				downFileContentValues.put("AppletVersion", downFileItem.getAppletVersion());
				downFileContentValues.put("AppDesc", downFileItem.getAppDesc());
				downFileContentValues.put("AppletSDAID", downFileItem.getAppletSDAID());
				downFileContentValues.put("AppSigned", downFileItem.getAppSigned());
				
				downFileContentValues.put("APKVersion", downFileItem.getAPKVersion());
				downFileContentValues.put("APKURL", downFileItem.getAPKURL());
				downFileContentValues.put("PicURL", downFileItem.getPicURL());
				
				downFileContentValues.put("UpdateTime",downFileItem.getUpdateTime());
				
				String where = "PackageName = ?";
				String[] whereValue = { downFileItem.getPackageName()};
				rowId = database.update(TABLE, downFileContentValues, where, whereValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(cursor, database);
		}
		
		return rowId;
	}
	
	/**
	 * Brings one level-A group in line with a fresh list. The group ID comes from the first
	 * element, so an empty list ends in the catch block. The method always returns 0. The nested
	 * synchronized calls re-enter this object's monitor, which Java allows for the same thread.
	 */
	public synchronized long insert(List<ElementAppItems> downFileItem){
		try{
		List<ElementAppItems> mElementAppItems = getDisplayDownFile(downFileItem.get(0).getAppLevelAID());
		// A null result (read failure) or an empty group skips the cleanup and goes straight to
		// the upserts.
		if(mElementAppItems!=null && mElementAppItems.size()>0){
			// Example: stored packages a, b, c and new packages b, d give a and c to delete; b is
			// then updated and d inserted.
			for (String str : alg3(mElementAppItems, downFileItem)) {
				deletePackageName(str);
			}
		}

		for(ElementAppItems mElementAppItem : downFileItem){
			insertOrUpdate(mElementAppItem);
		 }
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}
	
	   /**
	    * Returns the package names found in list1 but not in list2, as a set, so a name stored
	    * twice is deleted only once. list2's names are hashed first so that each membership test
	    * is a set lookup.
	    */
	   public static Collection<String> alg3(List<ElementAppItems> list1,List<ElementAppItems> list2) {
	        List<String> downFileList = new ArrayList<String>();
	        List<String> downFileList2 = new ArrayList<String>();
	        
	        for(ElementAppItems downFile : list1){
	        	downFileList.add(downFile.getPackageName());
	        }
	        for(ElementAppItems downFile : list2){
	        	downFileList2.add(downFile.getPackageName());
	        }
	        
	        Set<String> set1 = new HashSet<String>();
	        Set<String> set2 = new HashSet<String>();
	        for (String i : downFileList2) {
	            set2.add(i);
	        }
	        for (String j : downFileList) {
	            if (!set2.contains(j)) {
	                set1.add(j);
	            }
	        }
	        return set1;
	    }
}
