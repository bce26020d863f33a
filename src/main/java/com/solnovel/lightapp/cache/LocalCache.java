/*
 * Contract for storing string values under string keys; LocalCacheImpl backs it with SQLite.
 */
package com.solnovel.lightapp.cache;

/**
 * 保存为字符串
 */
public interface LocalCache {

    String get(String key);

    void put(String key, String value);
}
