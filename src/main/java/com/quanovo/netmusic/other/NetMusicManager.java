/*
 * Wraps the asynchronous NetMusicApi calls behind one shared object that caches results and pages
 * through long lists. Each public entry point stores the caller's callback in a field, then either
 * replays a cached result at once or builds a fresh result object and sends a request. The
 * response handler checks that the reply still matches that object's key and page, merges the
 * items and advances the page. The getNextPage methods reuse the stored result object to fetch the
 * following page. Lookups by title first run a 60-item search to find a resource id, then ask for
 * the URL, lyric, album URL or similar tracks by that id.
 */
package com.quanovo.netmusic.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quanovo.netmusic.NetMusicApi;
import com.quanovo.netmusic.NetMusicResultCallback;
import com.quanovo.netmusic.RespCode;
import com.quanovo.netmusic.bean.MusicBean;
import com.quanovo.netmusic.bean.PlayList;
import com.quanovo.netmusic.result.AlbumUrlResult;
import com.quanovo.netmusic.result.LrcResult;
import com.quanovo.netmusic.result.PlayListContentResult;
import com.quanovo.netmusic.result.RecommendMusicResult;
import com.quanovo.netmusic.result.RecommendPlayListsResult;
import com.quanovo.netmusic.result.SearchResult;
import com.quanovo.netmusic.result.SimilarMusicResult;
import com.quanovo.netmusic.result.UrlResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds its caches and callbacks in instance fields that no lock guards, so callers are expected
 * to use it from one thread or serialize access themselves.
 */
public class NetMusicManager {
    private static final String TAG = NetMusicManager.class.getSimpleName();
    /**
     * The single shared instance, created lazily by getInstance and kept for the life of the
     * process.
     */
    private static NetMusicManager instance;
    private Context mContext;
    /**
     * Monitor for the inner check in getInstance; the method itself is also synchronized on the
     * class.
     */
    private static Object lock = new Object();
    /**
     * Each of these callbacks is overwritten by the matching request method, so a reply that
     * arrives after a newer call is delivered to the newer caller's callback. The next-page
     * methods reuse whatever callback is stored here.
     */
    private NetMusicCallback.SearchMusicResultCallback searchMusicCallback;
    private NetMusicCallback.SearchMusicResultCallback searchSameTitleCallback;
    private NetMusicCallback.RecommendMusicResultCallback recommendMusicCallback;
    private NetMusicCallback.RecommendPlayListsResultCallback recommendPlayListsCallback;
    private NetMusicCallback.PlayListContentResultCallback playListContentCallback;
    private NetMusicCallback.SimilarMusicResultCallback similarMusicCallback;

    /**
     * Accumulates every page fetched for the current keyword; mPage holds the index of the next
     * page to request and mCount the total reported by the first page.
     */
    private SearchResult searchResult;
    private SearchResult searchSameTitleResult;
    private RecommendMusicResult recommendMusicResult;
    private RecommendPlayListsResult recommendPlayListsResult;
    /**
     * Keyed by String.valueOf(categoryId), so category 123 is stored under "123". Each entry is
     * the same object that keeps growing as pages arrive.
     */
    private Map<String, PlayListContentResult> playListContentResults = new HashMap();
    /**
     * The playlist whose pages are being fetched; the response handler compares against it to drop
     * stale replies.
     */
    private PlayListContentResult currentPlayListContentResult;
    private SimilarMusicResult similarMusicResult;

    /**
     * Page size sent with every paged request; the title lookups ask for 60 items in one request
     * instead.
     */
    private static final int COUNT = 30;

    private NetMusicManager(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * The Context passed on the first call is kept for good; later calls return the existing
     * instance and ignore their argument.
     */
    public static synchronized NetMusicManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NetMusicManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Serves recommended music from memory once a non-empty successful result exists; otherwise it
     * requests it again. A failed response is not cached, so the next call retries.
     */
    public void getRecommendMusic(NetMusicCallback.RecommendMusicResultCallback callback) {
        //判断缓存
        recommendMusicCallback = callback;
        // An empty cached list does not count as a hit, so an empty success triggers a fresh
        // request on the next call.
        if ((null != recommendMusicResult) && (recommendMusicResult.getItems().size() > 0)) {
            if (null != recommendMusicCallback) {
                recommendMusicCallback.onRecommendMusicSucceed(recommendMusicResult.getItems());
            }
        } else {
            NetMusicApi.getInstance(mContext).getRecommendMusic(new NetMusicResultCallback.RecommendMusicResultCallback() {
                @Override
                public void onRecommendMusicResult(RecommendMusicResult result) {
                    // Only a successful result replaces the cache; the success callback reads
                    // items from the field just assigned.
                    if (result.mResponseCode == RespCode.CODE_SUCCESS) {
                        recommendMusicResult = result;
                        if (null != recommendMusicCallback) {
                            recommendMusicCallback.onRecommendMusicSucceed(recommendMusicResult.getItems());
                        }
                    } else {
                        if (null != recommendMusicCallback) {
                            recommendMusicCallback.onRecommendMusicFaild(result.mResponseCode);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same cache-or-fetch flow as getRecommendMusic. The cached playlist result here is also what
     * getPlayListContentByCategoryId needs before it can load any category.
     */
    public void getRecommendPlayLists(NetMusicCallback.RecommendPlayListsResultCallback callback) {
        //判断缓存
        recommendPlayListsCallback = callback;
        // Unlike recommended music, there is no size check, so any successful result, even an
        // empty one, is replayed from the cache.
        if ((null != recommendPlayListsResult)) {
            if (null != recommendPlayListsCallback) {
                recommendPlayListsCallback.onRecommendPlayListsSucceed(recommendPlayListsResult.getItems());
            }
        } else {
            NetMusicApi.getInstance(mContext).getRecommendPlayLists(new NetMusicResultCallback.RecommendPlayListsResultCallback() {
                @Override
                public void onRecommendPlayListsResult(RecommendPlayListsResult result) {
                    if (result.mResponseCode == RespCode.CODE_SUCCESS) {
                        recommendPlayListsResult = result;
                        if (null != recommendPlayListsCallback) {
                            recommendPlayListsCallback.onRecommendPlayListsSucceed(recommendPlayListsResult.getItems());
                        }
                    } else {
                        if (null != recommendPlayListsCallback) {
                            recommendPlayListsCallback.onRecommendPlayListsFaild(result.mResponseCode);
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts a new keyword search at page 0, or replays the accumulated items if the same keyword
     * was searched before and returned items. Later pages come from getNextPageSearchMusic, which
     * extends the same searchResult.
     */
    public void searchMusic(String keyword, NetMusicCallback.SearchMusicResultCallback callback) {
        //判断缓存
        searchMusicCallback = callback;
        // The keyword is compared with ==, so a hit needs the same String reference that was
        // stored, not just equal text.
        if ((null != searchResult) && (searchResult.mKeyWord == keyword) && (searchResult.getItems().size() > 0)) {
            if (null != searchMusicCallback) {
                searchMusicCallback.onSearchSucceed(keyword, searchResult.getItems());
            }
        } else {
            // The result object is replaced before the request is sent. A reply to an older search
            // then fails the keyword/page check in the handler and is ignored.
            searchResult = new SearchResult();
            searchResult.mKeyWord = keyword;
            searchResult.mPage = 0;
            NetMusicApi.getInstance(mContext).searchMusic(searchResult.mKeyWord, searchResult.mPage, COUNT, new NetMusicResultCallback.SearchMusicResultCallback() {
                @Override
                public void onSearchResult(SearchResult result) {
                    // Drops replies that do not match the current search key and page, such as an
                    // older search's response arriving after a new search began.
                    if ((searchResult.mKeyWord == result.mKeyWord) && (searchResult.mPage == result.mPage)) {
                        if (result.mResponseCode == RespCode.CODE_SUCCESS) {
                            searchResult.mResponseCode = result.mResponseCode;
                            searchResult.mResponseMsg = result.mResponseMsg;
                            // The total count is taken only from the first page;
                            // getNextPageSearchMusic keeps it and compares item counts against it.
                            searchResult.mCount = result.mCount;
                            searchResult.addItems(result.getItems());
                            // Advancing the page only on success means a failed page is requested
                            // again with the same index on the next call.
                            searchResult.mPage++;
                            if (null != searchMusicCallback) {
                                searchMusicCallback.onSearchSucceed(searchResult.mKeyWord, searchResult.getItems());
                            }
                        } else {
                            if (null != searchMusicCallback) {
                                // The second argument is true for a failure of the first page;
                                // next-page failures pass false.
                                searchMusicCallback.onSearchFaild(searchResult.mKeyWord, true, result.mResponseCode);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks for the next page of the last keyword search and adds it to the same result, notifying
     * the stored search callback with the whole list so far. It does nothing but log when no
     * search was made or the list is empty or already complete.
     */
    public void getNextPageSearchMusic() {
        if (null != searchResult) {
            // Example with mCount 75 and COUNT 30: after page 0 there are 30 items, so page 1 is
            // requested; after 60 items page 2 follows; at 75 the check fails and nothing more is
            // fetched. An empty list blocks paging because the first page has not succeeded yet.
            if ((searchResult.getItems().size() > 0) && (searchResult.getItems().size() < searchResult.mCount)) {
                NetMusicApi.getInstance(mContext).searchMusic(searchResult.mKeyWord, searchResult.mPage, COUNT, new NetMusicResultCallback.SearchMusicResultCallback() {
                    @Override
                    public void onSearchResult(SearchResult result) {
                        // Two calls made before the first reply both send the same mPage; the
                        // first reply advances mPage, so the second one fails this check and is
                        // discarded.
                        if ((searchResult.mKeyWord == result.mKeyWord) && (searchResult.mPage == result.mPage)) {
                            if (result.mResponseCode == RespCode.CODE_SUCCESS) {
                                searchResult.mResponseCode = result.mResponseCode;
                                searchResult.mResponseMsg = result.mResponseMsg;
                                searchResult.addItems(result.getItems());
                                searchResult.mPage++;
                                if (null != searchMusicCallback) {
                                    searchMusicCallback.onSearchSucceed(searchResult.mKeyWord, searchResult.getItems());
                                }
                            } else {
                                if (null != searchMusicCallback) {
                                    searchMusicCallback.onSearchFaild(searchResult.mKeyWord, false, result.mResponseCode);
                                }
                            }
                        }
                    }
                });
            } else {
                // Covers an empty list (first page failed or still pending) and a list that
                // already holds mCount items.
                Log.e(TAG, "getNextPageSearchMusic failed, last searchMusic failed or not returned yet!");
            }
        } else {
            Log.e(TAG, "getNextPageSearchMusic failed, did not searchMusic yet!");
        }
    }

    /**
     * Mirrors searchMusic but keeps its own result and callback, so a same-title search can run
     * alongside a normal keyword search without either overwriting the other's state.
     */
    public void searchSameTitleMusic(String keyword, NetMusicCallback.SearchMusicResultCallback callback) {
        //判断缓存
        searchSameTitleCallback = callback;
        // Same reference comparison on the keyword as searchMusic; a miss resets the list and
        // starts again from page 0.
        if ((null != searchSameTitleResult) && (searchSameTitleResult.mKeyWord == keyword) && (searchSameTitleResult.getItems().size() > 0)) {
            if (null != searchSameTitleCallback) {
                searchSameTitleCallback.onSearchSucceed(keyword, searchSameTitleResult.getItems());
            }
        } else {
            searchSameTitleResult = new SearchResult();
            searchSameTitleResult.mKeyWord = keyword;
            searchSameTitleResult.mPage = 0;
            NetMusicApi.getInstance(mContext).searchMusic(searchSameTitleResult.mKeyWord, searchSameTitleResult.mPage, COUNT, new NetMusicResultCallback.SearchMusicResultCallback() {
                @Override
                public void onSearchResult(SearchResult result) {
                    if ((searchSameTitleResult.mKeyWord == result.mKeyWord) && (searchSameTitleResult.mPage == result.mPage)) {
                        if (result.mResponseCode == RespCode.CODE_SUCCESS) {
                            searchSameTitleResult.mResponseCode = result.mResponseCode;
                            searchSameTitleResult.mResponseMsg = result.mResponseMsg;
                            searchSameTitleResult.mCount = result.mCount;
                            searchSameTitleResult.addItems(result.getItems());
                            searchSameTitleResult.mPage++;
                            if (null != searchSameTitleCallback) {
                                searchSameTitleCallback.onSearchSucceed(searchSameTitleResult.mKeyWord, searchSameTitleResult.getItems());
                            }
                        } else {
                            if (null != searchSameTitleCallback) {
                                searchSameTitleCallback.onSearchFaild(searchSameTitleResult.mKeyWord, true, result.mResponseCode);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Next-page counterpart of searchSameTitleMusic, with the same size and count guard as
     * getNextPageSearchMusic but acting on searchSameTitleResult.
     */
    public void getNextPageSameTitleMusic() {
        if (null != searchSameTitleResult) {
            // Same rule as the keyword search: fetch only when some items exist and fewer than the
            // first page's total are held.
            if ((searchSameTitleResult.getItems().size() > 0) && (searchSameTitleResult.getItems().size() < searchSameTitleResult.mCount)) {
                NetMusicApi.getInstance(mContext).searchMusic(searchSameTitleResult.mKeyWord, searchSameTitleResult.mPage, COUNT, new NetMusicResultCallback.SearchMusicResultCallback() {
                    @Override
                    public void onSearchResult(SearchResult result) {
                        if ((searchSameTitleResult.mKeyWord == result.mKeyWord) && (searchSameTitleResult.mPage == result.mPage)) {
                            if (result.mResponseCode == RespCode.CODE_SUCCESS) {
                                searchSameTitleResult.mResponseCode = result.mResponseCode;
                                searchSameTitleResult.mResponseMsg = result.mResponseMsg;
                                searchSameTitleResult.addItems(result.getItems());
                                searchSameTitleResult.mPage++;
                                if (null != searchSameTitleCallback) {
                                    searchSameTitleCallback.onSearchSucceed(searchSameTitleResult.mKeyWord, searchSameTitleResult.getItems());
                                }
                            } else {
                                if (null != searchSameTitleCallback) {
                                    searchSameTitleCallback.onSearchFaild(searchSameTitleResult.mKeyWord, false, result.mResponseCode);
                                }
                            }
                        }
                    }
                });
            } else {
                Log.e(TAG, "getNextPageSameTitleMusic failed, last searchMusic failed or not returned yet!");
            }
        } else {
            Log.e(TAG, "getNextPageSameTitleMusic failed, did not searchMusic yet!");
        }
    }

    /**
     * Uses the request's resource id when it is positive. Otherwise it resolves one from the title
     * and then loads similar tracks for it. An empty title, a failed search or no matching item
     * ends the call without invoking the callback.
     */
    public void searchSimilarMusic(MusicReq musicReq, NetMusicCallback.SimilarMusicResultCallback callback) {
        if (musicReq.getResId() > 0) {
            searchSimilarMusicByResId(musicReq.getResId(), callback);
        } else {
            if (!TextUtils.isEmpty(musicReq.getTitle())) {
                // Searches page 0 with 60 items in one request, so a matching track ranked beyond
                // the first 60 results is not found.
                NetMusicApi.getInstance(mContext).searchMusic(musicReq.getTitle(), 0, 60, new NetMusicResultCallback.SearchMusicResultCallback() {
                    @Override
                    public void onSearchResult(SearchResult searchResult) {
                        if (searchResult.mResponseCode == RespCode.CODE_SUCCESS) {
                            for (MusicBean musicBean : searchResult.getItems()) {
                                boolean sameArtist;
                                // With no artist given, any artist is accepted, so the first item
                                // whose title equals the request's title wins.
                                if (TextUtils.isEmpty(musicReq.getArtist())) {
                                    sameArtist = true;
                                } else {
                                    sameArtist = TextUtils.equals(musicReq.getArtist(), musicBean.mArtist);
                                }
                                if (TextUtils.equals(musicReq.getTitle(), musicBean.mTitle) && sameArtist) {
                                    // Only the first match is used; the break stops further
                                    // lookups.
                                    searchSimilarMusicByResId(musicBean.mResId, callback);
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Loads similar tracks for one resource id, replaying the cached list when the id matches and
     * the list is non-empty. Otherwise it starts again at page 0; getNextPageSimilarMusic extends
     * the same result.
     */
    private void searchSimilarMusicByResId(long resId, NetMusicCallback.SimilarMusicResultCallback callback) {
        //判断缓存
        similarMusicCallback = callback;
        if ((null != similarMusicResult) && (similarMusicResult.mResId == resId) && (similarMusicResult.getItems().size() > 0)) {
            if (null != similarMusicCallback) {
                similarMusicCallback.onSimilarMusicSucceed(similarMusicResult.getItems());
            }
        } else {
            // Replacing the result before the request lets the handler discard a reply for a
            // previous id.
            similarMusicResult = new SimilarMusicResult();
            similarMusicResult.mResId = resId;
            similarMusicResult.mPage = 0;
            NetMusicApi.getInstance(mContext).searchSimilarMusic(similarMusicResult.mResId, similarMusicResult.mPage, COUNT, new NetMusicResultCallback.SimilarMusicResultCallback() {
                @Override
                public void onSimilarMusicResult(SimilarMusicResult result) {
                    // A reply is kept only if its id and page still match the current result
                    // object.
                    if ((similarMusicResult.mResId == result.mResId) && (similarMusicResult.mPage == result.mPage)) {
                        if (result.mResponseCode == RespCode.CODE_SUCCESS) {
                            similarMusicResult.mResponseCode = result.mResponseCode;
                            similarMusicResult.mResponseMsg = result.mResponseMsg;
                            // The total is recorded only from the first page and is the limit
                            // getNextPageSimilarMusic checks against.
                            similarMusicResult.mCount = result.mCount;
                            similarMusicResult.addItems(result.getItems());
                            similarMusicResult.mPage++;
                            if (null != similarMusicCallback) {
                                similarMusicCallback.onSimilarMusicSucceed(similarMusicResult.getItems());
                            }
                        } else {
                            if (null != similarMusicCallback) {
                                // True marks a failure of the first page; the next-page path
                                // reports false.
                                similarMusicCallback.onSimilarMusicFaild(true, result.mResponseCode);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches the following page of similar tracks for the last resolved id and delivers the grown
     * list to the stored similar-music callback.
     */
    public void getNextPageSimilarMusic() {
        if (null != similarMusicResult) {
            // Stops once the held items reach the first page's count, or while the first page has
            // no items yet.
            if ((similarMusicResult.getItems().size() > 0) && (similarMusicResult.getItems().size() < similarMusicResult.mCount)) {
                NetMusicApi.getInstance(mContext).searchSimilarMusic(similarMusicResult.mResId, similarMusicResult.mPage, COUNT, new NetMusicResultCallback.SimilarMusicResultCallback() {
                    @Override
                    public void onSimilarMusicResult(SimilarMusicResult result) {
                        if ((similarMusicResult.mResId == result.mResId) && (similarMusicResult.mPage == result.mPage)) {
                            if (result.mResponseCode == RespCode.CODE_SUCCESS) {
                                similarMusicResult.mResponseCode = result.mResponseCode;
                                similarMusicResult.mResponseMsg = result.mResponseMsg;
                                similarMusicResult.addItems(result.getItems());
                                similarMusicResult.mPage++;
                                if (null != similarMusicCallback) {
                                    similarMusicCallback.onSimilarMusicSucceed(similarMusicResult.getItems());
                                }
                            } else {
                                if (null != similarMusicCallback) {
                                    similarMusicCallback.onSimilarMusicFaild(false, result.mResponseCode);
                                }
                            }
                        }
                    }
                });
            } else {
                Log.e(TAG, "getNextPageSimilarMusic failed, last searchMusic failed or not returned yet!");
            }
        } else {
            Log.e(TAG, "getNextPageSimilarMusic failed, did not searchMusic yet!");
        }
    }

    /**
     * Resolves a playable URL, either straight from a positive resource id or after the same
     * 60-item title/artist search used for similar music. The original request object is passed
     * back with the result so the caller can match replies to requests.
     */
    public void getMusicUrl(MusicReq musicReq, NetMusicCallback.MusicUrlResultCallback urlResultCallback) {
        if (musicReq.getResId() > 0) {
            getMusicUrlByResId(musicReq, musicReq.getResId(), urlResultCallback);
        } else {
            if (!TextUtils.isEmpty(musicReq.getTitle())) {
                // If the search fails or nothing matches the title and artist, neither URL
                // callback is called.
                NetMusicApi.getInstance(mContext).searchMusic(musicReq.getTitle(), 0, 60, new NetMusicResultCallback.SearchMusicResultCallback() {
                    @Override
                    public void onSearchResult(SearchResult searchResult) {
                        if (searchResult.mResponseCode == RespCode.CODE_SUCCESS) {
                            for (MusicBean musicBean : searchResult.getItems()) {
                                boolean sameArtist;
                                if (TextUtils.isEmpty(musicReq.getArtist())) {
                                    sameArtist = true;
                                } else {
                                    sameArtist = TextUtils.equals(musicReq.getArtist(), musicBean.mArtist);
                                }
                                if (TextUtils.equals(musicReq.getTitle(), musicBean.mTitle) && sameArtist) {
                                    getMusicUrlByResId(musicReq, musicBean.mResId, urlResultCallback);
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * One request per call with no caching; both outcomes hand back the caller's MusicReq
     * unchanged, together with the URL or the error code.
     */
    private void getMusicUrlByResId(MusicReq musicReq, long resId, NetMusicCallback.MusicUrlResultCallback urlResultCallback) {
        NetMusicApi.getInstance(mContext).getMusicUrlByResId(resId, new NetMusicResultCallback.MusicUrlResultCallback() {
            @Override
            public void onMusicUrlResult(UrlResult urlResult) {
                if (urlResult.mResponseCode == RespCode.CODE_SUCCESS) {
                    if (null != urlResultCallback) {
                        urlResultCallback.onMusicUrlSucceed(musicReq, urlResult.mUrl);
                    }
                } else {
                    if (null != urlResultCallback) {
                        urlResultCallback.onMusicUrlFailed(musicReq, urlResult.mResponseCode);
                    }
                }
            }
        });
    }

    /**
     * Same resolution flow as getMusicUrl, ending in a lyric request instead of a URL request.
     */
    public void getMusicLyric(MusicReq musicReq, NetMusicCallback.MusicLrcResultCallback lrcResultCallback) {
        if (musicReq.getResId() > 0) {
            getMusicLyricByResId(musicReq, musicReq.getResId(), lrcResultCallback);
        } else {
            if (!TextUtils.isEmpty(musicReq.getTitle())) {
                // The lyric callback is not called at all when no search item matches, unlike a
                // failed lyric request, which does report.
                NetMusicApi.getInstance(mContext).searchMusic(musicReq.getTitle(), 0, 60, new NetMusicResultCallback.SearchMusicResultCallback() {
                    @Override
                    public void onSearchResult(SearchResult searchResult) {
                        if (searchResult.mResponseCode == RespCode.CODE_SUCCESS) {
                            for (MusicBean musicBean : searchResult.getItems()) {
                                boolean sameArtist;
                                if (TextUtils.isEmpty(musicReq.getArtist())) {
                                    sameArtist = true;
                                } else {
                                    sameArtist = TextUtils.equals(musicReq.getArtist(), musicBean.mArtist);
                                }
                                if (TextUtils.equals(musicReq.getTitle(), musicBean.mTitle) && sameArtist) {
                                    getMusicLyricByResId(musicReq, musicBean.mResId, lrcResultCallback);
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Passes the lyric text through on success and the response code on failure, each with the
     * original request; nothing is cached.
     */
    private void getMusicLyricByResId(MusicReq musicReq, long resId, NetMusicCallback.MusicLrcResultCallback lrcResultCallback) {
        NetMusicApi.getInstance(mContext).getMusicLyricByResId(resId, new NetMusicResultCallback.MusicLrcResultCallback() {
            @Override
            public void onMusicLrcResult(LrcResult lrcResult) {
                if (lrcResult.mResponseCode == RespCode.CODE_SUCCESS) {
                    if (null != lrcResultCallback) {
                        lrcResultCallback.onMusicLrcSucceed(musicReq, lrcResult.mLyric);
                    }
                } else {
                    if (null != lrcResultCallback) {
                        lrcResultCallback.onMusicLrcFailed(musicReq, lrcResult.mResponseCode);
                    }
                }
            }
        });
    }

    /**
     * Same resolution flow as getMusicUrl, ending in an album-artwork URL request.
     */
    public void getMusicAlbumUrl(MusicReq musicReq, NetMusicCallback.MusicAlbumUrlResultCallback albumUrlResultCallback) {
        if (musicReq.getResId() > 0) {
            getMusicAlbumUrlByResId(musicReq, musicReq.getResId(), albumUrlResultCallback);
        } else {
            if (!TextUtils.isEmpty(musicReq.getTitle())) {
                // The first item whose title matches exactly, and whose artist matches when one
                // was given, supplies the resource id.
                NetMusicApi.getInstance(mContext).searchMusic(musicReq.getTitle(), 0, 60, new NetMusicResultCallback.SearchMusicResultCallback() {
                    @Override
                    public void onSearchResult(SearchResult searchResult) {
                        if (searchResult.mResponseCode == RespCode.CODE_SUCCESS) {
                            for (MusicBean musicBean : searchResult.getItems()) {
                                boolean sameArtist;
                                if (TextUtils.isEmpty(musicReq.getArtist())) {
                                    sameArtist = true;
                                } else {
                                    sameArtist = TextUtils.equals(musicReq.getArtist(), musicBean.mArtist);
                                }
                                if (TextUtils.equals(musicReq.getTitle(), musicBean.mTitle) && sameArtist) {
                                    getMusicAlbumUrlByResId(musicReq, musicBean.mResId, albumUrlResultCallback);
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Reports the album URL or the error code together with the original request; no result is
     * stored.
     */
    private void getMusicAlbumUrlByResId(MusicReq musicReq, long resId, NetMusicCallback.MusicAlbumUrlResultCallback albumUrlResultCallback) {
        NetMusicApi.getInstance(mContext).getMusicAlbumUrlByResId(resId, new NetMusicResultCallback.MusicAlbumUrlResultCallback() {
            @Override
            public void onMusicAlbumUrlResult(AlbumUrlResult albumUrlResult) {
                if (albumUrlResult.mResponseCode == RespCode.CODE_SUCCESS) {
                    if (null != albumUrlResultCallback) {
                        albumUrlResultCallback.onMusicAlbumUrlSucceed(musicReq, albumUrlResult.mAlbumUrl);
                    }
                } else {
                    if (null != albumUrlResultCallback) {
                        albumUrlResultCallback.onMusicAlbumUrlFailed(musicReq, albumUrlResult.mResponseCode);
                    }
                }
            }
        });
    }

    /**
     * Returns the tracks of one recommended playlist. The order of checks is: the playlist
     * currently loaded, then the per-category map, then a new request. A new request works only
     * after getRecommendPlayLists has succeeded and only for an id listed there.
     */
    public void getPlayListContentByCategoryId(long categoryId, NetMusicCallback.PlayListContentResultCallback callback) {
        //判断缓存
        playListContentCallback = callback;
        // The fastest path: the same category as the playlist already in use, with items loaded.
        if ((currentPlayListContentResult != null) && (currentPlayListContentResult.categoryId == categoryId) && (currentPlayListContentResult.getItems().size() > 0)) {
            if (null != playListContentCallback) {
                playListContentCallback.onPlayListContentSucceed(currentPlayListContentResult.categoryId, currentPlayListContentResult.getItems());
            }
            return;
        }
        // A category loaded earlier is restored from the map and becomes current again without a
        // network call.
        PlayListContentResult playListContentResult = playListContentResults.get(String.valueOf(categoryId));
        if ((playListContentResult != null) && (playListContentResult.getItems().size() > 0)) {
            currentPlayListContentResult = playListContentResult;
            if (null != playListContentCallback) {
                playListContentCallback.onPlayListContentSucceed(currentPlayListContentResult.categoryId, currentPlayListContentResult.getItems());
            }
            return;
        }
        // Without the recommended playlists, there is no way to check the id or learn its total,
        // so the request is abandoned with only a log and no callback.
        if (null == recommendPlayListsResult) {
            Log.e(TAG, "getPlayListContentByCategoryId failed, did not getRecommendPlayLists yet!");
            return;
        }
        // The current result is replaced before the lookup, so an unsupported id also discards the
        // previously current playlist, although the map still keeps it.
        currentPlayListContentResult = new PlayListContentResult();
        for (PlayList playList : recommendPlayListsResult.getItems()) {
            // Copies the playlist's track count into mTotal and starts at page 0 only for the
            // playlist whose id equals the requested category.
            if (categoryId == playList.playlistid) {
                currentPlayListContentResult.categoryId = playList.playlistid;
                currentPlayListContentResult.mTotal = playList.count;
                currentPlayListContentResult.mPage = 0;
                break;
            }
        }
        // If no listed playlist matched, the fields of the new result were never set, and an id of
        // zero or below is treated as unsupported; no callback is made.
        if (currentPlayListContentResult.categoryId <= 0) {
            Log.d(TAG, "unsupport categoryId = " + categoryId);
            return;
        }
        // Requests the first page of COUNT items for the matched playlist.
        NetMusicApi.getInstance(mContext).getPlayListContentByCategoryId(currentPlayListContentResult.categoryId, currentPlayListContentResult.mPage, COUNT, new NetMusicResultCallback.PlayListContentResultCallback() {
            @Override
            public void onPlayListContentResult(PlayListContentResult result) {
                // Replies for another category or page are ignored, as happens when the current
                // playlist has changed since this request was sent.
                if ((currentPlayListContentResult.categoryId == result.categoryId) && (currentPlayListContentResult.mPage == result.mPage)) {
                    if (result.mResponseCode == RespCode.CODE_SUCCESS) {
                        currentPlayListContentResult.mResponseCode = result.mResponseCode;
                        currentPlayListContentResult.mResponseMsg = result.mResponseMsg;
                        currentPlayListContentResult.addItems(result.getItems());
                        // The map stores the same object as currentPlayListContentResult, so the
                        // page advance on the next line is visible through the map too, and an
                        // entry appears only after a successful page.
                        playListContentResults.put(String.valueOf(currentPlayListContentResult.categoryId), currentPlayListContentResult);
                        currentPlayListContentResult.mPage++;
                        if (null != playListContentCallback) {
                            playListContentCallback.onPlayListContentSucceed(currentPlayListContentResult.categoryId, currentPlayListContentResult.getItems());
                        }
                    } else {
                        if (null != playListContentCallback) {
                            // A failure leaves the empty current result in place and adds no map
                            // entry, so the next call for this category requests it again.
                            playListContentCallback.onPlayListContentFaild(currentPlayListContentResult.categoryId, true, result.mResponseCode);
                        }
                    }
                }
            }
        });
    }
}
