/*
 * Wraps a cached value with creation and last-use timestamps, a sequence counter, a priority and
 * expired and forever flags, defaulting to the current time, 0 and false. compareTo orders entries
 * by the natural ordering of their values, with null values first. equals compares the value,
 * creation time, priority and both flags, but not the last-use time or the sequence. hashCode uses
 * only the value, so entries that are equal share a hash code.
 */
package com.solnovel.lightapp.model;


import java.io.Serializable;
import java.util.Objects;

/**
 * 缓存条目
 * @param <V>
 */
public final class CacheEntry<V> implements Serializable,Comparable {

    // 添加的时间
    private long createdTime = System.currentTimeMillis();

    // 最后获取的时间
    private long lastUsedTime = System.currentTimeMillis();

    // 序列值
    private long sequence = 0;

    // 同步方法，用于产生序列值
    public synchronized long nextSequence() {
        // Returns the current value and then increments it: starting from 0, successive calls
        // yield 0, 1, 2. The method is synchronized on this entry, so concurrent callers each get
        // a distinct number.
        return sequence++;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence ) {
        this.sequence = sequence;
    }

    // 缓存的对象
    private V value;

    // 该对象的优先级
    private int priority = 0;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    //是否过期，默认没有过期
    private boolean expired = false;

    //是否永久保存在
    private boolean forever = false;//默认不开启永久保存功能

    public CacheEntry() {}

    public CacheEntry(V value) {
        this();
        this.value = value;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        this.value = value;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }

    public void setLastUsedTime(long lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }

    public boolean isForever() {
        return forever;
    }

    public void setForever(boolean forever) {
        this.forever = forever;
    }

    public int compareTo(Object o) {
        // An argument that is not a CacheEntry throws ClassCastException.
        CacheEntry another = (CacheEntry) o;
        int ret;

        if (another == null) {
            ret = 1;
        } else if (value == null) {
            // A null value sorts before any non-null value: both null gives 0, and only this value
            // null gives -1.
            ret = another.value == null ? 0 : -1;
        } else if (another.value == null) {
            ret = 1;
        } else {
            // Values must implement Comparable and accept each other, or the cast or the call
            // throws ClassCastException.
            ret = ((Comparable) value).compareTo(another.value);
        }
        return ret;
    }

    public boolean equals(Object o) {
        if (o != null) {
            CacheEntry other = (CacheEntry) o;
            // lastUsedTime and sequence are left out, so updating the use time or drawing a
            // sequence number does not change equality.
            return Objects.equals(value, other.value)
                    && createdTime==other.createdTime
                    && priority == other.priority
                    && expired == other.expired
                    && forever == other.forever;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Only the value is hashed; the other fields that equals checks can differ without
        // changing the hash, which stays consistent with equals.
        return value == null ? 0 : value.hashCode();
    }
}
