/*
 * Serves two roles. It is an exception that wraps a cause, built through static factories that
 * choose a category from the cause's class. It is also the process's default uncaught-exception
 * handler, which forwards to the handler that was the default at construction unless a crash
 * reporter is available. Only the cause reaches Exception; the category and response code
 * arguments are not kept.
 */
package com.solnovel.lightapp;

import com.crash.report.CrashReportHelper;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;

public final class NetworkException extends Exception implements Thread.UncaughtExceptionHandler
{
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Must be constructed before it is installed as the default; otherwise it would capture itself
     * as the handler to forward to.
     */
    NetworkException() {
    	//保存默认的UncaughtExceptionHandler
    	defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

    private NetworkException(byte errorType, int responseCode, Exception source) {
        super(source);
    }

    public static NetworkException fromException(Exception e) {
        return new NetworkException((byte) 8, 0, e);
    }

    /**
     * The order matters. ConnectException is a subclass of SocketException, so it is tested first
     * and gets category 1 rather than 2. HttpException and anything unmatched get category 4.
     */
    public static NetworkException classify(Exception e) {
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new NetworkException((byte) 1, 0, e);
        } else if (e instanceof HttpException) {
            return wrapGeneric(e);
        } else if (e instanceof SocketException) {
            return new NetworkException((byte) 2, 0, e);
        } else {
            return wrapGeneric(e);
        }
    }

    private static NetworkException wrapGeneric(Exception e) {
        return new NetworkException((byte) 4, 0, e);
    }
    
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		// When a reporter exists, handling stops here and the previous handler is not called. A
		// null throwable or a missing reporter falls through to the saved handler.
		if(null != ex) {
			CrashReportHelper.getInstance();
			if(CrashReportHelper.getReporter() != null) return;
		}
		
		if(defaultHandler!=null)
			defaultHandler.uncaughtException(thread, ex);
	}

}
