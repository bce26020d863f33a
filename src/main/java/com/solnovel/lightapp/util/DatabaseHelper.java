package com.solnovel.lightapp.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnovel.lightapp.database.TableSql;

/**
 * sqlite数据库
 *
 */
public final class DatabaseHelper extends SQLiteOpenHelper{

	public DatabaseHelper(Context context) {
		super(context, "com.solnovel.lightapp.db", null, 2);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.beginTransaction();  
		try {  
			db.execSQL(TableSql.firstTableSql.toString());
			db.execSQL(TableSql.secondTableSql.toString());
			db.execSQL(TableSql.thirdTableSql.toString());
			db.execSQL(TableSql.fourthTableSql.toString());
			db.execSQL(TableSql.fifthTableSql.toString());
			db.execSQL(TableSql.sixthTableSql.toString());
			db.execSQL(TableSql.seventhTableSql.toString());
			
			db.setTransactionSuccessful();  
		} finally {  
			db.endTransaction();  
		}  
	}

	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
