/*
 * Holds log entries in a concurrent queue with a running character total, so one thread can append
 * while another reads or clears. writeTo copies the entries to a Writer through a caller-supplied
 * char array.
 */
package com.fentenix.statistics;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class LogBuffer implements Iterable
{
    private ConcurrentLinkedQueue entries;
    private AtomicInteger size;

    public LogBuffer() {
        this.entries = null;
        this.size = null;
        this.entries = new ConcurrentLinkedQueue();
        this.size = new AtomicInteger(0);
    }

    public final int getSize() {
        return this.size.get();
    }

    public final int append(String item) {
        // The total counts characters, not bytes. For example, appending "abc" and then "de"
        // returns 3 and then 5.
        int length = item.length();
        this.entries.add(item);
        return this.size.addAndGet(length);
    }

    /**
     * Entries are copied into the array and written each time it fills. With an array of 4 and
     * entries "abc" and "de", "abcd" is written when the array fills and "e" in the final partial
     * write. A null or empty array writes nothing. Exceptions are caught and printed here and do
     * not reach the caller.
     */
    public final void writeTo(Writer writer, char[] buffer) throws IOException {
        if (buffer != null && buffer.length != 0) {
            int length = buffer.length;
            try {
                Iterator iterator = this.iterator();
                int offset = 0;
                int remaining = length;
                while (iterator.hasNext()) {
                    String item = (String) iterator.next();
                    int limit = item.length();
                    int pivot = 0;
                    // Copy the entry in chunks, writing out the buffer whenever it fills up
                    while (limit > 0) {
                        int count;
                        if (remaining > limit) {
                            count = limit;
                        } else {
                            count = remaining;
                        }
                        item.getChars(pivot, pivot + count, buffer, offset);
                        remaining -= count;
                        offset += count;
                        limit -= count;
                        pivot += count;
                        if (remaining == 0) {
                            writer.write(buffer, 0, length);
                            offset = 0;
                            remaining = length;
                        }
                    }
                }
                if (offset > 0) {
                    writer.write(buffer, 0, offset);
                }
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties the queue first and then resets the total.
     */
    public final void clear() {
        this.entries.clear();
        this.size.set(0);
    }

    @Override
    public final Iterator iterator() {
        return this.entries.iterator();
    }
}
