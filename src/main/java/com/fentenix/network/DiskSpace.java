/*
 * Measures free and total bytes of the file system holding a directory, as StatFs block counts
 * times block size.
 */
package com.fentenix.network;

import android.os.StatFs;

import java.io.File;

public final class DiskSpace {
    private long availableBytes;
    private long totalBytes;
    private File file;

    public static DiskSpace fromFile(File dir) {
        DiskSpace ds = new DiskSpace();
        ds.file = dir;
        try {
            final StatFs statFs = new StatFs(dir.getAbsolutePath());
            final long size = statFs.getBlockSize();
            final long total = statFs.getBlockCount();
            final long available = statFs.getAvailableBlocks();
            // E.g. 4096-byte blocks with 1000 available give 4,096,000 available bytes.
            ds.totalBytes = total * size;
            ds.availableBytes = available * size;
        } catch (Exception e) {
            // Any failure, including a null directory, reports both sizes as 0.
            ds.availableBytes = 0L;
            ds.totalBytes = 0L;
        }

        return ds;
    }

    public final long getAvailableBytes() {
        return availableBytes;
    }

    @Override
    public final String toString() {
        // Prints the path, or NULL without one, then available / total.
        return String.format("[%s : %d / %d]", file == null ? "NULL" : file.getAbsolutePath(), this.availableBytes, this.totalBytes);
    }
}
