/*
 * Names pool threads "LightAppPool #1", "#2" and so on; the AtomicInteger keeps the numbers unique
 * when threads are created concurrently.
 */
package com.solnovel.lightapp.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池的线程工厂
 */
final class PoolThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "LightAppPool #" + count.getAndIncrement());
	}
}
