/*
 * Buffers event entries as JSON strings in memory, appends them to a statistics file from a
 * private handler thread, and starts uploads of that file. write may run on any thread: it appends
 * to writeBuffer under the object lock and asks for an immediate flush once the buffered character
 * count reaches the configured size. handleMessage runs on the handler thread. Flush messages swap
 * writeBuffer with pendingBuffer, write pendingBuffer to the file, then reschedule themselves.
 * Upload messages flush first and hand the file to StatisticsUploader, whose reply deletes the
 * file or only clears the uploading flag. openStream decides whether a write happens at all.
 */
package com.fentenix.statistics;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.fentenix.network.DeviceInfo;
import com.fentenix.report.EventEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileLock;
import java.util.Map;

public final class FileTracer extends TracerBase implements Handler.Callback
{
    private FileOutputStream stream;
    private File file;
    private TracerConfig config;
    /**
     * write appends to writeBuffer and flush drains pendingBuffer. The two are swapped only inside
     * synchronized(this), so each one always refers to one of bufferA and bufferB.
     */
    private volatile LogBuffer bufferA, bufferB, writeBuffer, pendingBuffer;
    /**
     * This copy array is reused by every flush and is sized to the configured buffer size. Only
     * the handler thread touches it.
     */
    private char[] charBuffer;
    private HandlerThread thread;
    private Handler handler;

    private static final int MSG_FLUSH_TIMER  = 0x400;
    private static final int MSG_UPLOAD_LOG   = 0x401;
    private static final int MSG_DELETE_LOG   = 0x402;
    private static final int MSG_UPLOAD_ERROR = 0x403;

    private volatile boolean flushing = false;
    /**
     * uploading is read and set only in handleMessage, so only the handler thread uses it. While
     * it is true, flush timer ticks skip flushing and entries keep collecting in writeBuffer.
     */
    private boolean uploading = false;

    public FileTracer(TracerConfig config) {
        this(TracerOptions.DEFAULT, config);
    }

    private FileTracer(TracerOptions options, TracerConfig config) {
        super(options);
        this.config = config;
        this.bufferA = new LogBuffer();
        this.bufferB = new LogBuffer();
        this.writeBuffer = this.bufferA;
        this.pendingBuffer = this.bufferB;
        this.charBuffer = new char[config.getBufferSize()];

        openStream();

        String tag = config.getTag();
        // The second HandlerThread argument is the thread priority, taken here from getRetryCount.
        thread = new HandlerThread(tag, config.getRetryCount());
        if (thread != null) {
            thread.start();
        }
        // getLooper waits until the started thread has prepared its looper. After that the handler
        // delivers every message to handleMessage on that thread. The two schedule calls below
        // post the first delayed timer messages.
        if (thread.isAlive()) {
            handler = new Handler(thread.getLooper(), this);
        }
        scheduleFlush();
        scheduleUpload();
    }

    private void scheduleFlush() {
        handler.sendEmptyMessageDelayed(MSG_FLUSH_TIMER, config.getFlushInterval());
    }

    private void scheduleUpload() {
        handler.sendEmptyMessageDelayed(MSG_UPLOAD_LOG, config.getUploadInterval());
    }

    private void flush() {
        // Flushing happens only on the handler thread, and the flushing flag stops a nested call.
        // This means buffer swaps and file writes never overlap each other.
        if (Thread.currentThread() != thread || flushing) {
            return;
        }
        flushing = true;
        FileLock lock = null;
        synchronized(this) {
            if (writeBuffer == bufferA) {
                writeBuffer = bufferB;
                pendingBuffer = bufferA;
            } else {
                writeBuffer = bufferA;
                pendingBuffer = bufferB;
            }
        }
        try {
            FileOutputStream stream = openStream();
            if (stream != null) {
                // lock() takes an exclusive lock on the whole file for the duration of the write.
                // The finally block releases it.
                lock = stream.getChannel().lock();
                OutputStreamWriter writer = new OutputStreamWriter(stream);
                pendingBuffer.writeTo(writer, charBuffer);
            }
        } catch (Exception e) {
            Log.e("FileTracer", "flushBuffer fail!", e);
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception e) {}
            }
            // Clearing in finally throws away pendingBuffer's entries even when openStream
            // returned null or the write threw. The next swap then hands out an empty buffer.
            pendingBuffer.clear();
        }
        flushing = false;
    }

    /**
     * Returns the stream to append to, or null to skip this write. It returns null when the
     * current file is longer than the maximum length or the storage in use has less than
     * minFreeSpace free. Otherwise it reopens the stream when the file vanished, is unwritable, or
     * its path changed.
     */
    private FileOutputStream openStream() {
        boolean shouldClose = false;
        File newFile = config.getStatisticsFile();
        if (file != null && (!file.exists() || !file.canWrite())) {
            // External storage went away: fall back to the internal files directory
            if (StatisticsBase.isExternalStorageUsed() && StatisticsBase.getExternalStorageStat() == null) {
                config.setDir(DeviceInfo.getFilesDir());
                newFile = config.getStatisticsFile();
                StatisticsBase.disableExternalStorage();
            }
            shouldClose = true;
        }
        // The file stays over the limit until an upload deletes it and sets file to null. Until
        // then every flush discards its buffer.
        if (file != null && file.length() > config.getMaxFileLength()) {
            return null;
        }
        if (StatisticsBase.externalStorageUsed) {
            StorageStat stat = StatisticsBase.getExternalStorageStat();
            if (stat != null && stat.getFreeSpace() < StatisticsBase.minFreeSpace) {
                return null;
            }
        } else {
            StorageStat stat = StatisticsBase.getDataStorageStat();
            if (stat != null && stat.getFreeSpace() < StatisticsBase.minFreeSpace) {
                return null;
            }
        }
        // When file is null, as at construction or after MSG_DELETE_LOG, any non-null newFile
        // differs from it, so a new stream is opened in append mode. A null newFile keeps the old
        // stream.
        if (shouldClose || newFile != null && !newFile.equals(file)) {
            file = newFile;
            try {
                if (stream != null) {
                    stream.flush();
                    stream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                stream = new FileOutputStream(file, true);
            } catch (IOException e2) {
                return null;
            }
        }

        return stream;
    }

    public final TracerConfig getConfig() {
        return this.config;
    }

    @Override
    protected final void write(String arg1, String arg2, Map data) {
        String entry = new EventEntry(arg1, arg2, data).toJson();
        if (entry == null) {
            return;
        }
        // Appending under the lock of the buffer swap in flush() keeps the entry out of the buffer
        // being written and cleared.
        synchronized (this) {
            writeBuffer.append(entry);
        }
        // With bufferSize 200, an append that brings the total to 200 or more characters replaces
        // the pending delayed timer with an immediate flush message. The flush then reschedules
        // the regular interval.
        if (writeBuffer.getSize() >= this.config.getBufferSize()) {
            if (handler.hasMessages(MSG_FLUSH_TIMER)) {
                handler.removeMessages(MSG_FLUSH_TIMER);
            }
            handler.sendEmptyMessage(MSG_FLUSH_TIMER);
        }
    }

    /**
     * Replaces any delayed upload message with one to be handled right away. Handling it schedules
     * the next regular upload.
     */
    public final void requestUpload() {
        if (handler.hasMessages(MSG_UPLOAD_LOG)) {
            handler.removeMessages(MSG_UPLOAD_LOG);
        }
        handler.sendEmptyMessage(MSG_UPLOAD_LOG);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FLUSH_TIMER:
                // Skipping the flush during an upload keeps the file unchanged while the uploader
                // reads it.
                if (!uploading) {
                    flush();
                }
                scheduleFlush();
                break;
            case MSG_DELETE_LOG:
                // The uploader reports success. Deleting the file and clearing file makes the next
                // openStream start a new file at the configured path.
                uploading = false;
                if (file != null) {
                    file.delete();
                    file = null;
                }
                break;
            case MSG_UPLOAD_ERROR:
                Log.e("FileTracer", "upload the statistics fail!!!");
                uploading = false;
                break;
            case MSG_UPLOAD_LOG:
                if (!uploading) {
                    uploading = true;
                    // Flushing first puts the buffered entries into the file before the upload. If
                    // there is no file, or it is empty, uploading is cleared at once and no
                    // uploader starts.
                    flush();
                    if (file != null && file.length() > 0) {
                        StatisticsUploader.start(StatisticsUploader.defaultUrl, handler);
                    } else {
                        uploading = false;
                    }
                    scheduleUpload();
                }
                break;
        }
        return true;
    }
}
