/*
 * Holds FileTracer's settings: the directory, file suffix, maximum file length, buffer size,
 * thread tag and a priority value. It also holds the flush and upload intervals, which are handed
 * to Handler delays as milliseconds. flushInterval, uploadInterval and retryCount keep the fixed
 * values set in the constructor: 10000, 300000 and 10.
 */
package com.fentenix.statistics;

import java.io.File;

public final class TracerConfig
{
    private long flushInterval;
    private String tag;
    private File dir;
    private int retryCount;
    private int maxFileLength;
    private int bufferSize;
    private String suffix;
    private long uploadInterval;

    public TracerConfig(File dir, int retryCount, int arg, int bufferSize, String tag, String suffix, long interval) {
        this.tag = "Tracer.File";
        this.maxFileLength = 2147483647;
        this.bufferSize = 0x1000;
        this.flushInterval = 10000;
        this.uploadInterval = 300000;
        this.retryCount = 10;
        this.suffix = ".log";
        this.dir = dir;
        this.maxFileLength = arg;
        this.bufferSize = bufferSize;
        this.tag = tag;
        this.flushInterval = 10000;
        this.retryCount = 10;
        this.suffix = suffix;
    }

    /**
     * Creates the directory on each call and returns "statistics" plus the suffix inside it, for
     * example statistics.log. It returns null when no directory is set.
     */
    public final File getStatisticsFile() {
        File file = null;
        File dir = null;
        if (this.dir != null) {
            this.dir.mkdirs();
            file = this.dir;
        }
        if (file != null) {
            dir = new File(file, "statistics" + this.suffix);
        }
        return dir;
    }

    /**
     * openStream switches this to the internal files directory when external storage goes away.
     * The next getStatisticsFile call then builds the path under that directory.
     */
    public final void setDir(File dir) {
        this.dir = dir;
    }

    public final String getTag() {
        return this.tag;
    }

    public final int getMaxFileLength() {
        return this.maxFileLength;
    }

    public final int getBufferSize() {
        return this.bufferSize;
    }

    public final long getFlushInterval() {
        return this.flushInterval;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final long getUploadInterval() {
        return this.uploadInterval;
    }
}
