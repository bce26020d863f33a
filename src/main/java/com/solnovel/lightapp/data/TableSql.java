/*
 * Builds the SQLite DDL for three cache tables and their indexes as shared StringBuffers, filled
 * once in static initializers that run in textual order when the class is first used. The image
 * cache table records file paths with usage counters and expiry flags. The HTTP cache keeps
 * responses per URL with an expiry and a type. lightapp_json_cache holds the key-value pairs
 * LocalCacheImpl reads and writes. The buffers are mutable, so any append by a caller changes the
 * SQL that every later reader sees.
 */
package com.solnovel.lightapp.data;

/**
 * light app database table sql
 */
public final class TableSql {

    /**
     * 图片缓存表
     */
    public static final StringBuffer IMAGE_CACHE_TABLE;

    /**
     * Holds two CREATE INDEX statements, on tag and on url, in one buffer separated by a
     * semicolon.
     */
    public static final StringBuffer IMAGE_CACHE_INDEXES;

    /**
     * HTTP接口缓存表
     */
    public static final StringBuffer HTTP_CACHE_TABLE;

    /**
     * 类型(TYPE)索引
     */
    public static final StringBuffer HTTP_CACHE_TYPE_INDEX;

    /**
     * URL唯一索引
     */
    public static final StringBuffer HTTP_CACHE_URL_INDEX;

    static {
        IMAGE_CACHE_TABLE = new StringBuffer();
        IMAGE_CACHE_TABLE.append("CREATE TABLE image_sdcard_cache");
        IMAGE_CACHE_TABLE.append(" (_id").append(" integer primary key autoincrement,");
        IMAGE_CACHE_TABLE.append("tag text,");
        IMAGE_CACHE_TABLE.append("url text,");
        IMAGE_CACHE_TABLE.append("path text,");//缓存文件的保存路径
        IMAGE_CACHE_TABLE.append("enter_time integer,");//保存入库时间
        IMAGE_CACHE_TABLE.append("last_used_time integer,");//保存最后使用时间
        IMAGE_CACHE_TABLE.append("used_count integer,");//保存使用次数
        IMAGE_CACHE_TABLE.append("priority integer,");
        IMAGE_CACHE_TABLE.append("is_expired integer,");//是否过期
        IMAGE_CACHE_TABLE.append("is_forever integer)");//是否永久保存
        IMAGE_CACHE_TABLE.append(";");

        IMAGE_CACHE_INDEXES = new StringBuffer();
        IMAGE_CACHE_INDEXES.append("CREATE INDEX image_sdcard_cache_table_index_tag");
        IMAGE_CACHE_INDEXES.append(" ON image_sdcard_cache").append("(tag");
        IMAGE_CACHE_INDEXES.append(");");
        IMAGE_CACHE_INDEXES.append("CREATE INDEX image_sdcard_cache_table_index_url");
        IMAGE_CACHE_INDEXES.append(" ON image_sdcard_cache").append("(url");
        IMAGE_CACHE_INDEXES.append(");");

        HTTP_CACHE_TABLE = new StringBuffer();
        HTTP_CACHE_TABLE.append("CREATE TABLE http_cache");
        HTTP_CACHE_TABLE.append(" (_id").append(" integer primary key autoincrement,");
        HTTP_CACHE_TABLE.append("url text,");
        HTTP_CACHE_TABLE.append("response text,");
        HTTP_CACHE_TABLE.append("expires integer,");
        HTTP_CACHE_TABLE.append("gmt_create integer,");
        HTTP_CACHE_TABLE.append("type integer)").append(";");

        HTTP_CACHE_URL_INDEX = new StringBuffer();
        // The unique index on url rejects a second row with the same url, so the table keeps at
        // most one response per URL.
        HTTP_CACHE_URL_INDEX.append("CREATE UNIQUE INDEX http_cache_table_unique_index_url");
        HTTP_CACHE_URL_INDEX.append(" ON http_cache").append("(url").append(");");

        HTTP_CACHE_TYPE_INDEX = new StringBuffer();
        HTTP_CACHE_TYPE_INDEX.append("CREATE INDEX http_cache_table_index_type");
        HTTP_CACHE_TYPE_INDEX.append(" ON http_cache").append("(type").append(");");
    }

    /**
     * lightapp的key,value缓存表
     */
    public static final StringBuffer JSON_CACHE_TABLE;

    /**
     * key索引
     */
    public static final StringBuffer JSON_CACHE_KEY_INDEX;

    static {
        // Column order _id, cache_key, cache_value is what LocalCacheImpl.get relies on when it
        // reads column index 2.
        JSON_CACHE_TABLE = new StringBuffer();
        JSON_CACHE_TABLE.append("CREATE TABLE lightapp_json_cache");
        JSON_CACHE_TABLE.append(" (_id").append(" integer primary key autoincrement,");
        JSON_CACHE_TABLE.append("cache_key text,");
        JSON_CACHE_TABLE.append("cache_value text)");
        JSON_CACHE_TABLE.append(";");

        JSON_CACHE_KEY_INDEX = new StringBuffer();
        // Uniqueness on cache_key is what makes REPLACE INTO in LocalCacheImpl.put remove the old
        // row for a key before inserting the new one, instead of adding a duplicate.
        JSON_CACHE_KEY_INDEX.append("CREATE UNIQUE INDEX lightapp_cache_table_unique_index_key");
        JSON_CACHE_KEY_INDEX.append(" ON lightapp_json_cache").append("(cache_key");
        JSON_CACHE_KEY_INDEX.append(");");
    }
}
