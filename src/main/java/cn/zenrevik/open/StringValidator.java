package cn.zenrevik.open;

import android.text.TextUtils;

public class StringValidator {

	public static boolean isEmpty(String str) {
		// True only for null or zero length; a blank string is not empty here, unlike isInvalid.
		return TextUtils.isEmpty(str);
	}

	/**
	 * Null, empty or blank text is invalid.
	 */
	public static boolean isInvalid(String str) {
		return str == null || str.trim().length() == 0;
	}
}
