package cn.zenrevik.open;

import android.content.Context;

/**
 * Fills the client identity that UrlBuilder puts in every query: the app's package as the user,
 * the partner name as product, source and channel.
 */
public class KwInitializer {

	public static String user;
	public static String prod;
	public static String source;
	public static String channel;

	/**
	 * Until this runs, all four fields stay null.
	 */
	public static void init(Context ctx, String partnerName) {
		user = ctx.getPackageName();
		prod = partnerName;
		source = partnerName;
		channel = partnerName;
	}
}
