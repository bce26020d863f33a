/*
 * Opens the app's SQLite database through SQLiteOpenHelper and, on first creation, builds the
 * image, HTTP and JSON cache tables and their indexes in one transaction. getInstance shares one
 * helper per application context and replaces it when a different application context is passed.
 * onUpgrade leaves existing tables untouched on a version change.
 */
package com.solnovel.lightapp.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnovel.lightapp.data.TableSql;

/**
 * sqlite数据库
 *
 */
public final class DatabaseHelper extends SQLiteOpenHelper{

	private static DatabaseHelper instance;
	private final Context appContext;

	/** The app's one helper; a new application (as in a new test) gets a new one */
	public static synchronized DatabaseHelper getInstance(Context context) {
		// A null context returns whatever helper already exists, which is null before the first
		// non-null call. Contexts are compared by reference on their application context.
		if (context != null && (instance == null || instance.appContext != context.getApplicationContext())) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	public DatabaseHelper(Context context) {
		super(context, "com.solnovel.lightapp.db", null, 2);
		appContext = context;
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// If any statement throws, setTransactionSuccessful is skipped, so endTransaction rolls
		// back every table and index created so far.
		db.beginTransaction();  
		try {  
			db.execSQL(TableSql.IMAGE_CACHE_TABLE.toString());
			db.execSQL(TableSql.IMAGE_CACHE_INDEXES.toString());
			db.execSQL(TableSql.HTTP_CACHE_TABLE.toString());
			db.execSQL(TableSql.HTTP_CACHE_TYPE_INDEX.toString());
			db.execSQL(TableSql.HTTP_CACHE_URL_INDEX.toString());
			db.execSQL(TableSql.JSON_CACHE_TABLE.toString());
			db.execSQL(TableSql.JSON_CACHE_KEY_INDEX.toString());
			
			db.setTransactionSuccessful();  
		} finally {  
			db.endTransaction();  
		}  
	}

	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
