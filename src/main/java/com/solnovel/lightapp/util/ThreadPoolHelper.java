/*
 * Runs tasks on one shared ThreadPoolExecutor built at class load. The pool has five core threads
 * and can grow to 128, behind a queue bounded at ten tasks. Threads above the core count end after
 * one idle second.
 */
package com.solnovel.lightapp.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolHelper {
	private final static ThreadFactory threadFactory = new PoolThreadFactory();
	private final static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);

	/**
	 * New tasks start core threads until five exist, then fill the queue up to ten, and only then
	 * add threads up to 128. Past that, the default policy throws RejectedExecutionException from
	 * execute.
	 */
	private static Executor executor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory);
	
	public static void execute(Runnable command){
		executor.execute(command);
	}
}
