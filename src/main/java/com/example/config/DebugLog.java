package com.example.config;

import android.util.Log;

import app.constants.PrefKeys;

/**
 * Each call rereads the PrefKeys flag, so toggling it applies at once. When logging is off nothing
 * is written and 0 is returned; otherwise Log's own return value passes through.
 */
public abstract class DebugLog {
	public static int d(String tag, String msg) {
		return !PrefKeys.INSTANCE.isLogEnabled() ? 0 : Log.d(tag, msg);
	}
	public static int d(String tag, String msg, Throwable tr) {
		return !PrefKeys.INSTANCE.isLogEnabled() ? 0 : Log.d(tag, msg, tr);
	}
	public static int e(String tag, String msg) {
		return !PrefKeys.INSTANCE.isLogEnabled() ? 0 : Log.e(tag, msg);
	}
	public static int e(String tag, String msg, Throwable tr) {
		return !PrefKeys.INSTANCE.isLogEnabled() ? 0 : Log.e(tag, msg, tr);
	}
	public static int i(String tag, String msg) {
		return !PrefKeys.INSTANCE.isLogEnabled() ? 0 : Log.i(tag, msg);
	}
	public static int i(String tag, String msg, Throwable tr) {
		return !PrefKeys.INSTANCE.isLogEnabled() ? 0 : Log.i(tag, msg, tr);
	}
	public static int w(String tag, String msg) {
		return !PrefKeys.INSTANCE.isLogEnabled() ? 0 : Log.w(tag, msg);
	}
	public static int w(String tag, String msg, Throwable tr) {
		return !PrefKeys.INSTANCE.isLogEnabled() ? 0 : Log.w(tag, msg, tr);
	}
}
