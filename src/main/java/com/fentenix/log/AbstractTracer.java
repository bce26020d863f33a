/*
 * Base tracer that passes a line to write only while enabled and while bit 0x10 of the level mask
 * is set. The default mask of 63 (binary 111111) has that bit set.
 */
package com.fentenix.log;

public abstract class AbstractTracer {
	private volatile int level = 63;
	private volatile boolean enabled = true;
	private Formatter formatter = Formatter.DEFAULT;

	public AbstractTracer() {
		this(Formatter.DEFAULT);
	}
	
	public AbstractTracer(Formatter formatter) {
		this.level = 63;
		this.enabled = true;
		this.formatter = formatter;
	}

	protected abstract void write(Thread thread, long time, String tag, String message);
	
	public final void log(Thread thread, long time, String tag, String message) {
		if (enabled && (0x10 == (level & 0x10))) {
			write(thread, time, tag, message);
		}
	}
}
