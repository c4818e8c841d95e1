/*
 * Operations of a network music source. None of them returns a value: each reports its outcome
 * through the matching callback type from NetMusicResultCallback, so callers read results in the
 * callback and not from the call.
 */
package com.quanovo.netmusic;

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

public interface INetMusicInterface {
	 void getRecommendMusic(RecommendMusicResultCallback callback); 
	 void getRecommendPlayLists(RecommendPlayListsResultCallback callback);
	 /**
	  * startIndex and pageSize are paging inputs, also taken by searchMusicByType,
	  * searchSimilarMusic and getPlayListContentByCategoryId.
	  */
	 void searchMusic(String keyword, int startIndex, int pageSize, SearchMusicResultCallback callback);
	 /**
	  * Takes both a type string and a SearchType; how the two combine is left to the
	  * implementation.
	  */
	 void searchMusicByType(String type, SearchType searchType, int startIndex, int pageSize, SearchMusicByTypeResultCallback callback);
	 void searchSimilarMusic(long resID, int startIndex, int pageSize, SimilarMusicResultCallback callback);
	 /**
	  * This method and the next two take the same resID and differ only in what they fetch and in
	  * the callback they answer.
	  */
	 void getMusicUrlByResId(long resID, MusicUrlResultCallback callback);
	 void getMusicLyricByResId(long resID, MusicLrcResultCallback callback);
	 void getMusicAlbumUrlByResId(long resID, MusicAlbumUrlResultCallback callback);
	 void getPlayListContentByCategoryId(long categoryID, int startIndex, int pageSize, PlayListContentResultCallback callback);
	 
}
