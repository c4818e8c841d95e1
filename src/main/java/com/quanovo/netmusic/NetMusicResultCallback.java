/*
 * Namespace for nine single-method callback interfaces, one per INetMusicInterface operation, each
 * receiving a typed result object from the result package; the outer class itself has no members.
 */
package com.quanovo.netmusic;

import com.quanovo.netmusic.result.AlbumUrlResult;
import com.quanovo.netmusic.result.LrcResult;
import com.quanovo.netmusic.result.PlayListContentResult;
import com.quanovo.netmusic.result.RecommendMusicResult;
import com.quanovo.netmusic.result.RecommendPlayListsResult;
import com.quanovo.netmusic.result.SearchByTypeResult;
import com.quanovo.netmusic.result.SearchResult;
import com.quanovo.netmusic.result.SimilarMusicResult;
import com.quanovo.netmusic.result.UrlResult;

public class NetMusicResultCallback {
	
	/**
	 * Each interface has one abstract method, so every callback here can be written as a lambda
	 * where the language level supports it.
	 */
	public interface MusicLrcResultCallback {
		void onMusicLrcResult(LrcResult result);
	}

	public interface MusicUrlResultCallback {
		void onMusicUrlResult(UrlResult result);
	}

	public interface MusicAlbumUrlResultCallback {
		void onMusicAlbumUrlResult(AlbumUrlResult result);
	}

	public interface SearchMusicResultCallback {
		void onSearchResult(SearchResult result);
	}

	/**
	 * Kept apart from SearchMusicResultCallback so that typed searches deliver a
	 * SearchByTypeResult rather than a SearchResult.
	 */
	public interface SearchMusicByTypeResultCallback {
		void onSearchByTypeResult(SearchByTypeResult result);
	}

	public interface RecommendMusicResultCallback {
		void onRecommendMusicResult(RecommendMusicResult result);
	}

	public interface RecommendPlayListsResultCallback {
		void onRecommendPlayListsResult(RecommendPlayListsResult result);
	}

	public interface PlayListContentResultCallback {
		void onPlayListContentResult(PlayListContentResult result);
	}
	
	public interface SimilarMusicResultCallback {
		void onSimilarMusicResult(SimilarMusicResult result);
	}
}
