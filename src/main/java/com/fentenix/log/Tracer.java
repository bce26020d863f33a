/*
 * A lazily created single tracer whose static info method sends a tag and message through the
 * shared log path, to the rolling file and to the external tracer.
 */
package com.fentenix.log;

public final class Tracer extends TracerBase {

	private static volatile Tracer instance = null;
	
	protected Tracer() {
		fileTracer = new FileTracer(fileConfig);
	}

	/**
	 * Double-checked locking; the volatile field makes the fully built instance visible to other
	 * threads.
	 */
	private static Tracer getInstance() {
		if(null == instance) {
			synchronized(Tracer.class) {
				if(null == instance) {
					instance = new Tracer();
				}
			}
		}
		return instance;
	}

	public static void info(String tag, String message) {
		getInstance().log(tag, message);
	}

}
