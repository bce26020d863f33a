/*
 * Failure causes for cache operations: I/O error, out of memory, or unknown.
 */
package com.solnovel.lightapp.model;

public enum CacheError {

    ERROR_IO,
    ERROR_OUT_OF_MEMORY, ERROR_UNKNOWN

}
