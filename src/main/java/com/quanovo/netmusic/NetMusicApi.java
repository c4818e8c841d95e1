/*
 * Single entry point for callers: one NetMusicApi, built from the first Context passed to
 * getInstance, chooses the KWApi backend through ApiChooser and forwards each INetMusicInterface
 * call to it with arguments and callback unchanged. It adds no checks, caching or threading of its
 * own, so results arrive however the backend calls the callbacks.
 */
package com.quanovo.netmusic;

import android.content.Context;
import android.util.Log;

import com.quanovo.netmusic.ApiChooser.SupportApiType;
import com.quanovo.netmusic.NetMusicResultCallback.MusicAlbumUrlResultCallback;
import com.quanovo.netmusic.NetMusicResultCallback.MusicLrcResultCallback;
import com.quanovo.netmusic.NetMusicResultCallback.MusicUrlResultCallback;
import com.quanovo.netmusic.NetMusicResultCallback.PlayListContentResultCallback;
import com.quanovo.netmusic.NetMusicResultCallback.RecommendMusicResultCallback;
import com.quanovo.netmusic.NetMusicResultCallback.RecommendPlayListsResultCallback;
import com.quanovo.netmusic.NetMusicResultCallback.SearchMusicByTypeResultCallback;
import com.quanovo.netmusic.NetMusicResultCallback.SearchMusicResultCallback;
import com.quanovo.netmusic.NetMusicResultCallback.SimilarMusicResultCallback;
import com.quanovo.netmusic.request.SearchType;

public class NetMusicApi implements INetMusicInterface {
	/**
	 * Log tag taken from the runtime class's simple name.
	 */
	private String TAG = this.getClass().getSimpleName();
	/**
	 * Held statically, so the instance and its context live as long as the class stays loaded.
	 */
	private static NetMusicApi instance;
	private Context mContext;
	private INetMusicInterface netMusicInterface;
	
	private static Object lock = new Object();

	private NetMusicApi(Context context) {
		init(context);
	}

	/**
	 * Only the first caller's context is used; later calls get the existing instance, and their
	 * context is ignored. The method is synchronized on the class, and the inner block also locks
	 * on lock before the second null check.
	 */
	public static synchronized NetMusicApi getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new NetMusicApi(context);
				}
			}
		}

		return instance;
	}
	
	private void init(Context context) {
		Log.v(TAG, "NetMusicApi 初始化");
		mContext = context;
		// Forces the MusicUtil singleton into existence before a backend is chosen.
		MusicUtil.getInstance();
		// ApiChooser throws IllegalArgumentException for unsupported types; KWApi is supported, so
		// this yields the KWNetMusic instance for mContext.
		netMusicInterface = ApiChooser.getNetMusicInterface(mContext, SupportApiType.KWApi);
	}

	@Override
	public void getRecommendMusic(RecommendMusicResultCallback callback) {
		// This method and every one below delegate to netMusicInterface without touching arguments
		// or results.
		netMusicInterface.getRecommendMusic(callback);
	}

	@Override
	public void getRecommendPlayLists(
			RecommendPlayListsResultCallback callback) {
		netMusicInterface.getRecommendPlayLists(callback);
	}

	@Override
	public void searchMusic(String keyword, int startIndex, int pageSize,
			SearchMusicResultCallback callback) {
		netMusicInterface.searchMusic(keyword, startIndex, pageSize, callback);
	}

	@Override
	public void searchMusicByType(String type, SearchType searchType,
			int startIndex, int pageSize, SearchMusicByTypeResultCallback callback) {
		netMusicInterface.searchMusicByType(type, searchType, startIndex, pageSize, callback);
	}

	@Override
	public void searchSimilarMusic(long resID, int startIndex, int pageSize,
			SimilarMusicResultCallback callback) {
		netMusicInterface.searchSimilarMusic(resID, startIndex, pageSize, callback);
	}

	@Override
	public void getMusicUrlByResId(long resID, MusicUrlResultCallback callback) {
		netMusicInterface.getMusicUrlByResId(resID, callback);
	}

	@Override
	public void getMusicLyricByResId(long resID, MusicLrcResultCallback callback) {
		netMusicInterface.getMusicLyricByResId(resID, callback);
	}

	@Override
	public void getMusicAlbumUrlByResId(long resID, MusicAlbumUrlResultCallback callback) {
		netMusicInterface.getMusicAlbumUrlByResId(resID, callback);
	}

	@Override
	public void getPlayListContentByCategoryId(long categoryID, int startIndex,
			int pageSize, PlayListContentResultCallback callback) {
		netMusicInterface.getPlayListContentByCategoryId(categoryID, startIndex, pageSize, callback);
	}

}
