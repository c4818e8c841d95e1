/*
 * Maps a SupportApiType to a backend; KWApi yields KWNetMusic's instance for the given context.
 */
package com.quanovo.netmusic;

import android.content.Context;

import com.quanovo.netmusic.kwapi.KWNetMusic;

public class ApiChooser {
	public static enum SupportApiType {
		KWApi
	};

	public static INetMusicInterface getNetMusicInterface(Context context,
			SupportApiType api) {
		if (SupportApiType.KWApi == api) {
			return KWNetMusic.getInstance(context);
		}
		// KWApi is the only enum value, so only a null api gets here.
		throw new IllegalArgumentException(api + "is not supported！");
	}

}
