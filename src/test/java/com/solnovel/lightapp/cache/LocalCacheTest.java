/*
 * Checks, under Robolectric, that the SQLite-backed cache gives null for an unknown key, keeps the
 * latest non-empty value put under a key, and leaves that value in place when an empty one is put.
 */
package com.solnovel.lightapp.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.solnovel.lightapp.cache.sqlite.LocalCacheImpl;
import com.solnovel.lightapp.util.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalCacheTest {

    @Test
    public void putThenGetReplacesTheValueUnderTheKey() {
        LocalCache cache = new LocalCacheImpl(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()));
        assertNull(cache.get("http://apps.vendor.example/a"));
        cache.put("http://apps.vendor.example/a", "{\"count\":\"1\"}");
        cache.put("http://apps.vendor.example/a", "{\"count\":\"2\"}");
        // The assertion below expects the second value to survive, so an empty value must not
        // overwrite what is stored.
        cache.put("http://apps.vendor.example/a", "");
        assertEquals("{\"count\":\"2\"}", cache.get("http://apps.vendor.example/a"));
        assertNull(cache.get(" "));
    }
}
