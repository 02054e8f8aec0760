/*
 * Gates Android logcat output behind one global switch read from PrefKeys.INSTANCE.isLogEnabled().
 * Each of the eight base methods d, e, i and w checks that flag on every call; when it is off they
 * write nothing and return 0, and when it is on they pass the arguments to the matching
 * android.util.Log method and return its result. The debug, info, warn, error and log methods only
 * delegate to those base methods, so the flag is checked in one layer. Because the flag is read on
 * every call, changing it affects the very next log line.
 */
package com.example.config;

import android.util.Log;

import app.constants.PrefKeys;

public abstract class DebugLog {
	public static int d(String tag, String msg) {
		// A result of 0 means either that logging is off or that Log wrote nothing, so callers
		// cannot use the return value to tell the two apart.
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
	/**
	 * The one-argument forms below (instance d, static debug and log) use this tag.
	 */
	private static final String DEFAULT_TAG = "DebugLog";
	/**
	 * The class is abstract, so this empty anonymous subclass is the only way to obtain an object
	 * for calling the instance method d(msg).
	 */
	public static final DebugLog instance = new DebugLog() {
	};

	/**
	 * Instance overload that takes only a message; it resolves to the static two-argument d, so it
	 * obeys the same enabled check.
	 */
	public int d(String msg) {
		return d(DEFAULT_TAG, msg);
	}
	public static int debug(String msg) {
		return d(DEFAULT_TAG, msg);
	}
	public static int debug(String tag, String msg) {
		return d(tag, msg);
	}
	public static int debug(String tag, String msg, Throwable tr) {
		return d(tag, msg, tr);
	}
	public static int info(String tag, String msg) {
		return i(tag, msg);
	}
	public static int info(String tag, String msg, Throwable tr) {
		return i(tag, msg, tr);
	}
	public static int warn(String tag, String msg) {
		return w(tag, msg);
	}
	public static int warn(String tag, String msg, Throwable tr) {
		return w(tag, msg, tr);
	}
	public static int error(String tag, String msg) {
		return e(tag, msg);
	}
	public static int error(String tag, String msg, Throwable tr) {
		return e(tag, msg, tr);
	}
	public static int log(String tag, String msg) {
		return d(tag, msg);
	}
	/**
	 * Same as debug(msg): logs at debug level under the default tag.
	 */
	public static int log(String msg) {
		return d(DEFAULT_TAG, msg);
	}
}
