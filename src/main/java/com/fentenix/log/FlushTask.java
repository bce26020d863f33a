/*
 * Runnable posted by the file tracer that runs its config's expiry cleanup.
 */
package com.fentenix.log;

final class FlushTask implements Runnable {
	private FileTracer tracer;

	FlushTask(FileTracer tracer) {
		this.tracer = tracer;
	}

	@Override
	public final void run() {
		tracer.getConfig().deleteExpired();
	}

}
