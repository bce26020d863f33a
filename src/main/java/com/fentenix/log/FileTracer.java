/*
 * Writes log lines to a rolling file using two buffers. Callers append to the active buffer. A
 * background handler thread swaps the buffers under this object's lock and writes the idle one to
 * the file. A flush runs on message 1024, which is sent after each flush interval and also at once
 * when the active buffer reaches the configured size. The file is re-picked from the config on
 * every flush. A task posted 15 seconds after start runs the config's expiry cleanup once.
 */
package com.fentenix.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fentenix.statistics.LogBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileLock;

public final class FileTracer extends AbstractTracer implements Handler.Callback {
	private RollingLogConfig config;
	private File file;
	private FileOutputStream stream;
	private HandlerThread thread;
	private Handler handler;
	private char[] charBuffer;
	/**
	 * Stops a second flush from starting while one is already in progress on the handler thread.
	 */
	private volatile boolean flushing = false;
	private volatile LogBuffer activeBuffer;
	private volatile LogBuffer idleBuffer;
	private volatile LogBuffer bufferA;
	private volatile LogBuffer bufferB;

	public FileTracer(RollingLogConfig config) {
		this(Formatter.DEFAULT, config);
	}

	private FileTracer(Formatter formatter, RollingLogConfig config) {
		super(formatter);

		this.config = config;

		bufferA = new LogBuffer();
		bufferB = new LogBuffer();

		activeBuffer = bufferA;
		idleBuffer = bufferB;
		// Scratch space handed to the buffer when it is written out, sized like the flush
		// threshold.
		charBuffer = new char[config.getBufferSize()];

		// Picks and opens the first file, because file is still null and any non-null log file
		// differs from it.
		openStream();

		thread = new HandlerThread(config.getName(), config.getThreadPriority());
		if (null != thread) {
			thread.start();
		}
		if (thread.isAlive()) {
			handler = new Handler(thread.getLooper(), this);
		}

		scheduleFlush();
		// Cleanup runs once, 15 seconds after start, and is not rescheduled.
		handler.postDelayed(new FlushTask(this), 15000L);
	}

	// message 1024 triggers a flush of the buffered lines
	private void scheduleFlush() {
		handler.sendEmptyMessageDelayed(1024, config.getFlushInterval());
	}

	private FileOutputStream openStream() {
		File logFile = config.getLogFile();
		// The stream is replaced when the current file has gone or become unwritable, or when the
		// config now picks a different file. Examples are a new date directory, or the next index
		// after the size limit. Otherwise the open stream is reused.
		if ((null != file && (!file.exists() || !file.canWrite())) || (null != logFile && !logFile.equals(file))) {
			file = logFile;
			try {
				if (null != stream) {
					stream.flush();
					stream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				stream = new FileOutputStream(file, true);
			} catch (IOException e) {
				// The old stream is already closed at this point, and returning null makes the
				// flush skip writing.
				return null;
			}
		}
		return stream;
	}

	public final RollingLogConfig getConfig() {
		return this.config;
	}

	@Override
	protected final void write(Thread thread, long time, String tag, String message) {
		String line = Formatter.format(thread, time, tag, message);

		// Appending under the lock of the buffer swap keeps the line out of the buffer being
		// written and cleared.
		synchronized (this) {
			activeBuffer.append(line);
		}
		// Once the buffer reaches the size threshold, a pending timed flush is replaced by an
		// immediate one.
		if (activeBuffer.getSize() >= config.getBufferSize()) {
			if (handler.hasMessages(1024)) {
				handler.removeMessages(1024);
			}
			handler.sendEmptyMessage(1024);
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1024:
			// Only the handler thread flushes. The swap takes the same lock that writers take, so
			// new lines go to the other buffer while this one is written.
			if (Thread.currentThread() == thread && !flushing) {
				flushing = true;
				// switch buffer
				FileLock lock = null;
				synchronized (this) {
					if (activeBuffer == bufferA) {
						activeBuffer = bufferB;
						idleBuffer = bufferA;
					} else {
						activeBuffer = bufferA;
						idleBuffer = bufferB;
					}
				}
				try {
					FileOutputStream stream = openStream();
					if (null != stream) {
						// The file lock is held around the write and released in the finally
						// block.
						lock = stream.getChannel().lock();
						OutputStreamWriter writer = new OutputStreamWriter(stream);
						idleBuffer.writeTo(writer, charBuffer);
					}
				} catch (Exception e) {
				} finally {
					if (null != lock) {
						try {
							lock.release();
						} catch (Exception e) {
						}
					}
					// The idle buffer is cleared even when writing failed, so those lines are
					// dropped rather than kept for the next flush.
					idleBuffer.clear();
				}
				flushing = false;
			}
			// Each flush schedules the next one, which keeps the periodic cycle running.
			scheduleFlush();
			break;
		default:
			break;
		}
		return true;
	}
}
