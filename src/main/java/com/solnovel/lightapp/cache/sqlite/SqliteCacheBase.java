/*
 * Empty class; LocalCacheImpl.get uses its class object as the lock for reads.
 */
package com.solnovel.lightapp.cache.sqlite;

public class SqliteCacheBase {
}
