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
