/*
 * Converts a size in a unit to whole bytes.
 */
package com.netease.loginapi.util;

/**
 * Sizes in bytes.
 */
public enum ByteUnit {
    KB(1024L);

    private final long bytes;

    ByteUnit(long bytes) {
        this.bytes = bytes;
    }

    public long toBytes(double value) {
        // Truncates toward zero: 1.5 KB gives 1536, and 0.0001 KB (0.1024 bytes) gives 0.
        return (long) (value * bytes);
    }
}
