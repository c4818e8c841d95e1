package cn.zenrevik.open;

/**
 * Debug output, written through Logger.
 */
public class DebugLog {

	public static void log(String tag, String msg) {
		// Goes through Logger, so it is written at Log.d level.
		Logger.debug(tag, msg);
	}
}
