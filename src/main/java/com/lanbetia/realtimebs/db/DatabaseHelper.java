/*
 * Opens the OrmLite SQLite file realtimebs_search.db and creates its only table, SearchBean, when
 * the file is first made.
 */
package com.lanbetia.realtimebs.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lanbetia.realtimebs.bean.SearchBean;

import java.sql.SQLException;

/**
 * The OrmLite database of searched lines, one helper for the process.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "realtimebs_search.db";
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so that two concurrent first calls still create one helper. It stores the
     * application context rather than the caller's, so an Activity passed in is not held for the
     * life of the process.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // onCreate runs only when the database file does not exist yet. A SQLException is
            // rethrown unchecked because this override cannot throw checked exceptions.
            TableUtils.createTableIfNotExists(connectionSource, SearchBean.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
