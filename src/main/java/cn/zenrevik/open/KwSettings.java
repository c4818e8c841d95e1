package cn.zenrevik.open;

/**
 * Holds the partner key that KWApi.init stores; UrlBuilder signs queries with it.
 */
public class KwSettings {

	private static String key = null;

	public static void setKey(String key) {
		KwSettings.key = key;
	}

	/**
	 * Null until setKey is called; afterwards the last key set.
	 */
	public static String getDefaultKey() {
		return key;
	}
}
