/*
 * Forwards tagged messages to android.util.Log at info, debug, warn and error level; exception
 * logs at error level with the throwable attached.
 */
package cn.zenrevik.open;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class Logger {

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void exception(String tag, Exception e) {
		// String.valueOf gives the text "null" when the exception carries no message.
		Log.e(tag, String.valueOf(e.getMessage()), e);
	}
}
