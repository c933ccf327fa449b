package com.dalnovex.autosmart.FortSillFCUv2.util;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception to the server, then hands it on to the handler that was there before.
 */
public class CrashReport implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler previousHandler;

	public void Init(Context context) {
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		// A second Init hands on to the first one's previous handler, so a crash is logged once.
		if (previousHandler instanceof CrashReport) {
			previousHandler = ((CrashReport) previousHandler).previousHandler;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Common.logErrorToServer("CrashReport", "uncaughtException", Log.getStackTraceString(ex), "Thread: " + thread.getName());
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
