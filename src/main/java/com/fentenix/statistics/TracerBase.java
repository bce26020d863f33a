/*
 * Base for tracers. log passes each event to the subclass's write only while enabled is true, and
 * the constructor sets it to true.
 */
package com.fentenix.statistics;

import java.util.Map;

public abstract class TracerBase
{
    private volatile int mask;
    private volatile boolean enabled;

    public TracerBase(TracerOptions options) {
        this.mask = 63;
        this.enabled = true;
        TracerOptions defaultOptions = TracerOptions.DEFAULT;
        this.mask = 63;
        this.enabled = true;
    }

    protected abstract void write(String arg1, String arg2, Map arg3);

    public final void log(String arg1, String arg2, Map arg3) {
        if (this.enabled) {
            this.write(arg1, arg2, arg3);
        }
    }
}
