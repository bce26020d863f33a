/*
 * Stores and reads string values in the lightapp_json_cache SQLite table, keyed by cache_key,
 * through a DatabaseHelper supplied by the caller. get runs a parameterised query and returns the
 * first row's value or null. put writes with REPLACE INTO, which, with the unique cache_key index
 * defined in TableSql, overwrites any earlier row for the same key. Database exceptions are caught
 * in both methods, so a failed read returns null and a failed write has no effect.
 */
package com.solnovel.lightapp.cache.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnovel.lightapp.cache.LocalCache;
import com.solnovel.lightapp.util.DatabaseHelper;
import com.solnovel.lightapp.util.StringUtils;

/**
 * 保存为字符串
 */
public class LocalCacheImpl implements LocalCache {

    private DatabaseHelper databaseHelper;

    public LocalCacheImpl(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    @Override
    public String get(String param) {
        if (StringUtils.isBlank(param)) {
            return null;
        }

        StringBuilder whereClause = new StringBuilder();
        whereClause.append("cache_key").append("=?");
        String[] whereArgs = {param};

        String value = null;
        // Reads are serialized on the SqliteCacheBase class monitor, and the cursor is opened and
        // closed inside it.
        synchronized (SqliteCacheBase.class) {
            Cursor cursor = null;
            SQLiteDatabase db;
            try {
                db = databaseHelper.getReadableDatabase();
                cursor = db.query("lightapp_json_cache", null,
                        whereClause.toString(), whereArgs, null, null, null);
            } catch (Exception e) {
                e.getMessage();
            }
            // The cursor stays null when getReadableDatabase or query threw, so that case also
            // returns null.
            if (null == cursor) {
                return null;
            }

            if (cursor.moveToFirst()) {
                // Index 2 is cache_value, because the null projection returns every column in
                // table order _id, cache_key, cache_value.
                value = cursor.getString(2);
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
            if (!StringUtils.isEmpty(value)) {
                // Doubled single quotes are collapsed, so a stored it''s comes back as it's.
                value = value.replace("''", "'");
            }
        }
        return value;
    }

    @Override
    public void put(String key, String value) {
        // Empty keys or values are ignored, so an empty string is never stored and a later get for
        // that key still returns the previous value.
        if (StringUtils.isEmpty(key)) {
            return;
        }
        if (StringUtils.isEmpty(value)) {
            return;
        }

        // Writes are serialized on the LocalCacheImpl class monitor.
        synchronized (LocalCacheImpl.class) {
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("REPLACE INTO ").append("lightapp_json_cache");
            sqlBuilder.append(" (").append(" cache_key");
            sqlBuilder.append(" , ");

            sqlBuilder.append("cache_value");
            sqlBuilder.append(" ) ");

            sqlBuilder.append("VALUES ");

            sqlBuilder.append("( ");

            sqlBuilder.append("?");
            sqlBuilder.append(" , ");

            sqlBuilder.append("?");
            sqlBuilder.append(" ); ");
            try {
                // Key and value are bound as arguments rather than spliced into the SQL text.
                databaseHelper.getWritableDatabase().execSQL(sqlBuilder.toString(), new Object[]{key, value});
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
