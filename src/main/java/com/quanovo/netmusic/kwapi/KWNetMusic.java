/*
 * Implements INetMusicInterface on one shared KWApi object: each request method fills a KW
 * request, passes it to kwApi with a listener, and the listener turns the matching response into
 * this project's result class for the caller's callback. Callers go through getInstance, whose
 * first call runs init to set up kwApi with the application context, partner name and key. Each
 * listener acts only on the response class it expects; any other response is dropped and the
 * callback never runs. Songs are copied into MusicBean with id, title, album, artist and duration
 * only.
 */
package com.quanovo.netmusic.kwapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.open.api.KWApi;
import cn.zenrevik.open.api.OnResultListner;
import cn.zenrevik.open.bean.KwList;
import cn.zenrevik.open.bean.Music;
import cn.zenrevik.open.bean.MusicList;
import cn.zenrevik.open.utils.http.req.AntiUrlReq;
import cn.zenrevik.open.utils.http.req.GetListContentReq;
import cn.zenrevik.open.utils.http.req.GetLyricReq;
import cn.zenrevik.open.utils.http.req.GetRadioReq;
import cn.zenrevik.open.utils.http.req.GetRecommendSongListReq;
import cn.zenrevik.open.utils.http.req.GetSimilarSongReq;
import cn.zenrevik.open.utils.http.req.GetSongImgReq;
import cn.zenrevik.open.utils.http.req.KwReq;
import cn.zenrevik.open.utils.http.req.SearchReq;
import cn.zenrevik.open.utils.http.resp.AntiUrlResp;
import cn.zenrevik.open.utils.http.resp.GetListContentResp;
import cn.zenrevik.open.utils.http.resp.GetLyricResp;
import cn.zenrevik.open.utils.http.resp.GetMusicResp;
import cn.zenrevik.open.utils.http.resp.GetRecommendSongListResp;
import cn.zenrevik.open.utils.http.resp.GetSimilarSongResp;
import cn.zenrevik.open.utils.http.resp.GetSongImgResp;
import cn.zenrevik.open.utils.http.resp.KwResp;
import cn.zenrevik.open.utils.http.resp.PlainTextResp;
import cn.zenrevik.open.utils.http.resp.SearchResp;

import com.quanovo.netmusic.INetMusicInterface;
import com.quanovo.netmusic.NetMusicResultCallback;
import com.quanovo.netmusic.bean.MusicBean;
import com.quanovo.netmusic.bean.PlayList;
import com.quanovo.netmusic.request.SearchType;
import com.quanovo.netmusic.result.AlbumUrlResult;
import com.quanovo.netmusic.result.LrcResult;
import com.quanovo.netmusic.result.PlayListContentResult;
import com.quanovo.netmusic.result.RecommendMusicResult;
import com.quanovo.netmusic.result.RecommendPlayListsResult;
import com.quanovo.netmusic.result.SearchByTypeResult;
import com.quanovo.netmusic.result.SearchResult;
import com.quanovo.netmusic.result.SimilarMusicResult;
import com.quanovo.netmusic.result.UrlResult;

import java.util.List;

/**
 * 酷我接口类
 * 协调请求参数，请求服务器得到数据，将数据转换成本地（本工程）定义的数据格式
 */
public class KWNetMusic implements INetMusicInterface {
    /**
     * Instance field taken from the runtime class, so every log line here is tagged KWNetMusic.
     */
    private String TAG = getClass().getSimpleName();

    // 酷我合作方名称与密钥
    private static final String PARTNER_NAME = "YOUR_PARTNER_NAME";
    /**
     * Both values are used only in init, as arguments to kwApi.init.
     */
    private static final String CMC_KUWO_KEY = "YOUR_KUWO_KEY";

    // 搜索的类型
    public static final int TYPE_MUSIC = 1; // 搜索音乐
    /**
     * Type codes written with SearchReq.setType and read back from the request in the listener:
     * both search methods call kwApi.search, so each listener compares the type and handles only
     * its own kind of request.
     */
    public static final int TYPE_MUSIC_BY_TYPE = 2; // 按类型搜索

    // 单例
    private static KWNetMusic instance;
    /**
     * Monitor for the inner null check in getInstance; the method is also synchronized on the
     * class, so creation happens at most once.
     */
    private static Object lock = new Object();

    /**
     * Kept as passed to the first getInstance call; only its application context reaches KWApi.
     */
    private Context mContext;
    /**
     * Obtained from KWApi.getInstance and initialised in init; every request method sends through
     * this one object.
     */
    private KWApi kwApi;

    /**
     * Private so the single instance can only come from getInstance; init runs here, before the
     * instance is returned to any caller.
     */
    private KWNetMusic(Context context) {
        init(context);
    }

    /**
     * 得到KWNetMusic实例，所有函数请求都要通过该实例
     *
     * @param context 上下文
     * @return KWNetMusic实例
     */
    public static synchronized KWNetMusic getInstance(Context context) {
        // Only the first caller's context is used; later calls return the existing instance and
        // ignore their context argument.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new KWNetMusic(context);
                }
            }
        }
        return instance;
    }

    private void init(Context context) {
        Log.v(TAG, "NetMusicApi 初始化");
        mContext = context;
        // kwApi must be initialised before any request method runs; because the constructor calls
        // init, every object returned by getInstance has already done so.
        kwApi = KWApi.getInstance();
        kwApi.init(mContext.getApplicationContext(), PARTNER_NAME, CMC_KUWO_KEY);
    }

    /**
     * 推荐音乐(歌曲列表)
     *
     * @param cb 回调接口
     */
    @Override
    public void getRecommendMusic(final NetMusicResultCallback.RecommendMusicResultCallback cb) {
        // Recommended songs come from the radio call, sent with no parameters set.
        GetRadioReq req = new GetRadioReq();
        kwApi.getRadio(req, new OnResultListner() {
            @Override
            public void onRequstStart(KwReq req) {

            }

            @Override
            public void onResponse(KwReq req, KwResp resp) {
                // Any other response class falls through and cb is never called.
                if (resp instanceof GetMusicResp) {
                    Log.v(TAG, "-----酷我请求响应【成功】----- 今日歌单列表內容");
                    List<Music> muscis = ((GetMusicResp) resp).getMuscis();
                    RecommendMusicResult result = new RecommendMusicResult();

                    // Code and message are copied before the list is checked, so a null list still
                    // yields a result carrying the status and no items.
                    result.mResponseCode = resp.getCode();
                    result.mResponseMsg = resp.getMsg();
                    if (muscis != null) {
                        for (Music music : muscis) {
                            Log.d(TAG, "今日歌单 : " + music.toString());

                            MusicBean musicBean = new MusicBean();
                            musicBean.mResId = music.getId();
                            musicBean.mTitle = music.getName();
                            musicBean.mAlbum = music.getAlbum();
                            musicBean.mArtist = music.getArtist();
                            musicBean.mDuration = music.getDuring();
                            result.addItem(musicBean);
                        }
                    }
                    // A null cb is allowed: the request still runs and the result is discarded.
                    if (cb != null) {
                        cb.onRecommendMusicResult(result);
                    }
                }
            }
        });
    }

    /**
     * 推荐歌单
     *
     * @param cb 回调接口
     */
    @Override
    public void getRecommendPlayLists(final NetMusicResultCallback.RecommendPlayListsResultCallback cb) {
        // Sent with default parameters; no page or count is set here.
        GetRecommendSongListReq recommendRequest = new GetRecommendSongListReq();
        kwApi.getRecommendSongList(recommendRequest, new OnResultListner() {
            @Override
            public void onRequstStart(KwReq req) {

            }

            @Override
            public void onResponse(KwReq req, KwResp resp) {
                if (resp instanceof GetRecommendSongListResp) {
                    Log.v(TAG, "-----酷我请求响应【成功】----- 推荐歌曲列表");
                    List<MusicList> musicLists = ((GetRecommendSongListResp) resp).getMusiclists();
                    RecommendPlayListsResult result = new RecommendPlayListsResult();

                    result.mResponseCode = resp.getCode();
                    result.mResponseMsg = resp.getMsg();
                    if (musicLists != null) {
                        for (MusicList musicList : musicLists) {
                            // Each MusicList maps to one PlayList with id, name, picture and
                            // count, kept in response order.
                            PlayList playlist = new PlayList();
                            playlist.playlistid = musicList.getPlaylistid();
                            playlist.name = musicList.getName();
                            playlist.pic = musicList.getPic();
                            playlist.count = musicList.getCount();

                            result.addItem(playlist);
                        }
                    }
                    if (cb != null) {
                        cb.onRecommendPlayListsResult(result);
                    }
                }
            }
        });
    }

    /**
     * 搜索歌曲(可输入歌曲名，也可输入歌手或专辑名)
     *
     * @param keyWord 关键字(可输入歌曲名，也可输入歌手或专辑名)
     * @param page    页码
     * @param count   每页数量
     * @param cb      回调函数
     */
    @Override
    public void searchMusic(String keyWord, int page, int count, final NetMusicResultCallback.SearchMusicResultCallback cb) {
        // Paging values are passed through unchanged; this layer checks no range.
        SearchReq req = new SearchReq();
        req.setPage(page);
        req.setCount(count);
        req.setKeyword(keyWord);
        // TYPE_MUSIC marks this request so the listener below can skip responses whose request
        // carries another type.
        req.setType(TYPE_MUSIC);

        kwApi.search(req, new OnResultListner() {
            @Override
            public void onRequstStart(KwReq req) {

            }

            @Override
            public void onResponse(KwReq req, KwResp resp) {
                if (resp instanceof SearchResp) {
                    Log.v(TAG, "-----酷我请求响应【成功】----- 搜索");
                    // Reads the type from the request the listener receives; a SearchByTypeReq is
                    // also a SearchReq, so the cast holds for both search kinds and type 2
                    // requests are ignored here.
                    if (((SearchReq) req).getType() == TYPE_MUSIC) {
                        SearchReq searchReq = (SearchReq) req;
                        KwList kwlist = ((SearchResp) resp).getData();
                        SearchResult result = new SearchResult();

                        // Keyword is read back from the request, so the result names the search it
                        // answers.
                        result.mKeyWord = searchReq.getKeyword();
                        result.mResponseCode = resp.getCode();
                        result.mResponseMsg = resp.getMsg();
                        // With no data or no abslist, mPage and mCount keep their defaults and the
                        // result has no items, but the callback still fires.
                        if (kwlist != null && kwlist.getAbslist() != null) {
                            // mPage comes from the response's PN and mCount from its TOTAL, not
                            // from the number of items added in this loop.
                            result.mPage = kwlist.getPN();
                            result.mCount = kwlist.getTOTAL();

                            for (int i = 0; i < kwlist.getAbslist().size(); i++) {
                                // Each entry is cast to Music, so the list must hold only Music
                                // objects or the listener throws ClassCastException.
                                Music music = (Music) kwlist.getAbslist().get(i);
                                Log.d(TAG, "搜索 : " + music.toString());
                                MusicBean musicBean = new MusicBean();
                                musicBean.mResId = music.getId();
                                musicBean.mTitle = music.getName();
                                musicBean.mAlbum = music.getAlbum();
                                musicBean.mArtist = music.getArtist();
                                musicBean.mDuration = music.getDuring();
                                result.addItem(musicBean);
                            }
                        }
                        if (cb != null) {
                            cb.onSearchResult(result);
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据类型搜索（例：根据歌单AlbumId搜索）
     *
     * @param keyword    搜索词条
     * @param searchType 搜索类型
     * @param page       页码
     * @param count      每页数量
     * @param cb         回调函数
     */
    @Override
    public void searchMusicByType(String keyword, SearchType searchType, int page, int count, final NetMusicResultCallback.SearchMusicByTypeResultCallback cb) {
        // The SearchType travels inside the request object, so the listener recovers it from req
        // rather than from the method parameter.
        SearchByTypeReq searchByTypeReq = new SearchByTypeReq();
        searchByTypeReq.setPage(page);
        searchByTypeReq.setCount(count);
        searchByTypeReq.setKeyword(keyword);
        // TYPE_MUSIC_BY_TYPE lets this listener ignore plain searches that also pass through
        // kwApi.search.
        searchByTypeReq.setType(TYPE_MUSIC_BY_TYPE);
        searchByTypeReq.setSearchType(searchType);

        kwApi.search(searchByTypeReq, new OnResultListner() {
            @Override
            public void onRequstStart(KwReq req) {

            }

            @Override
            public void onResponse(KwReq req, KwResp resp) {
                if (resp instanceof SearchResp) {
                    Log.v(TAG, "-----酷我请求响应【成功】----- 搜索");
                    if (((SearchReq) req).getType() == TYPE_MUSIC_BY_TYPE) {
                        // This cast relies on the type check above: in this class only
                        // searchMusicByType sets type 2, and it does so on a SearchByTypeReq.
                        SearchByTypeReq searchReq = (SearchByTypeReq) req;
                        KwList kwlist = ((SearchResp) resp).getData();
                        SearchByTypeResult result = new SearchByTypeResult();

                        result.mKeyWord = searchReq.getKeyword();
                        // searchType is echoed so the caller can tell which kind of search a
                        // result belongs to.
                        result.searchType = searchReq.getSearchType();
                        result.mResponseCode = resp.getCode();
                        result.mResponseMsg = resp.getMsg();
                        // Same empty handling as searchMusic: no data leaves page and count unset
                        // and adds no items.
                        if (kwlist != null && kwlist.getAbslist() != null) {
                            result.mPage = kwlist.getPN();
                            result.mCount = kwlist.getTOTAL();

                            for (int i = 0; i < kwlist.getAbslist().size(); i++) {
                                Music music = (Music) kwlist.getAbslist().get(i);
                                Log.d(TAG, "搜索 : " + music.toString());
                                MusicBean musicBean = new MusicBean();
                                musicBean.mResId = music.getId();
                                musicBean.mTitle = music.getName();
                                musicBean.mAlbum = music.getAlbum();
                                musicBean.mArtist = music.getArtist();
                                musicBean.mDuration = music.getDuring();
                                result.addItem(musicBean);
                            }
                        }
                        if (cb != null) {
                            cb.onSearchByTypeResult(result);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests songs similar to the song resId, with paging passed through unchanged; the result
     * fills the same list fields as searchMusic.
     */
    @Override
    public void searchSimilarMusic(long resId, int page, int count, final NetMusicResultCallback.SimilarMusicResultCallback cb) {
        GetSimilarSongReq getSimilarSongReq = new GetSimilarSongReq();
        getSimilarSongReq.setRid(resId);
        getSimilarSongReq.setPage(page);
        getSimilarSongReq.setCount(count);
        kwApi.getSimilarSong(getSimilarSongReq, new OnResultListner() {
            @Override
            public void onRequstStart(KwReq req) {

            }

            @Override
            public void onResponse(KwReq req, KwResp resp) {
                if (resp instanceof GetSimilarSongResp) {
                    Log.v(TAG, "-----酷我请求响应【成功】----- 相似的歌列表");
                    GetSimilarSongReq similarSongReq = (GetSimilarSongReq) req;
                    KwList kwlist = ((GetSimilarSongResp) resp).getData();
                    SimilarMusicResult result = new SimilarMusicResult();

                    // mResId is echoed from the request's rid so callers can match the list to the
                    // seed song.
                    result.mResId = similarSongReq.getRid();
                    result.mResponseCode = resp.getCode();
                    result.mResponseMsg = resp.getMsg();
                    if (kwlist != null && kwlist.getAbslist() != null) {
                        result.mPage = kwlist.getPN();
                        result.mCount = kwlist.getTOTAL();

                        for (int i = 0; i < kwlist.getAbslist().size(); i++) {
                            Music music = (Music) kwlist.getAbslist().get(i);
                            Log.d(TAG, "搜索 : " + music.toString());
                            MusicBean musicBean = new MusicBean();
                            musicBean.mResId = music.getId();
                            musicBean.mTitle = music.getName();
                            musicBean.mAlbum = music.getAlbum();
                            musicBean.mArtist = music.getArtist();
                            musicBean.mDuration = music.getDuring();
                            result.addItem(musicBean);
                        }
                    }
                    if (cb != null) {
                        cb.onSimilarMusicResult(result);
                    }
                }
            }
        });
    }

    /**
     * 根据歌曲id，得到歌曲播放的url
     *
     * @param resId 歌曲id
     * @param cb    回调
     */
    @Override
    public void getMusicUrlByResId(long resId, final NetMusicResultCallback.MusicUrlResultCallback cb) {
        // The rid is the song id; the type is the quality code from KWMusicUtil, read at call
        // time, and -1 when the setting matches no known level.
        AntiUrlReq antiUrlReq = new AntiUrlReq();
        antiUrlReq.setRid(resId);
        antiUrlReq.setType(KWMusicUtil.getQuality());
        kwApi.getSongUrl(antiUrlReq, new OnResultListner() {
            @Override
            public void onRequstStart(KwReq req) {

            }

            @Override
            public void onResponse(KwReq req, KwResp resp) {
                if (resp instanceof AntiUrlResp) {
                    Log.v(TAG, "-----酷我请求响应【成功】----- 反链接，歌曲URL");
                    AntiUrlReq antiUrlReq = (AntiUrlReq) req;
                    String url = ((AntiUrlResp) resp).getData();
                    // An empty or null URL is only logged with a marker; it is still delivered in
                    // mUrl, so callers must check it.
                    Log.d(TAG, "歌曲URL : " + ((TextUtils.isEmpty(url)) ? "空" : url));

                    UrlResult result = new UrlResult();
                    // Song id is taken from the request, letting a caller with several URL
                    // requests pending match each result to its song.
                    result.mResid = antiUrlReq.getRid();
                    result.mResponseCode = resp.getCode();
                    result.mResponseMsg = resp.getMsg();
                    result.mUrl = url;
                    if (cb != null) {
                        cb.onMusicUrlResult(result);
                    }
                }
            }
        });
    }

    /**
     * 根据歌曲id，得到歌曲的Lyric
     *
     * @param resId 歌曲id
     * @param cb    回调
     */
    @Override
    public void getMusicLyricByResId(long resId, final NetMusicResultCallback.MusicLrcResultCallback cb) {
        GetLyricReq getLyricReq = new GetLyricReq();
        // The lyric request names the song through a Music holding only the id; no other Music
        // field is set.
        Music music = new Music();
        music.setId(resId);
        getLyricReq.setMusic(music);
        kwApi.getLyric(getLyricReq, new OnResultListner() {
            @Override
            public void onRequstStart(KwReq request) {

            }

            @Override
            public void onResponse(KwReq req, KwResp resp) {
                if (resp instanceof GetLyricResp) {
                    Log.v(TAG, "-----酷我请求响应【成功】----- 歌词");
                    GetLyricReq getLyricReq = (GetLyricReq) req;
                    String lrc = ((GetLyricResp) resp).getData();
                    Log.d(TAG, "歌曲歌词 : " + ((TextUtils.isEmpty(lrc)) ? "空" : lrc));

                    LrcResult result = new LrcResult();
                    // Id read back from the Music inside the request, which is the id set above.
                    result.mResid = getLyricReq.getMusic().getId();
                    result.mResponseCode = resp.getCode();
                    result.mResponseMsg = resp.getMsg();
                    // A null or empty lyric is passed on unchanged in mLyric.
                    result.mLyric = lrc;
                    if (cb != null) {
                        cb.onMusicLrcResult(result);
                    }
                }
            }
        });
    }

    /**
     * 根据歌曲id，得到歌曲的专辑图片Url
     *
     * @param resId 歌曲id
     * @param cb    回调
     */
    @Override
    public void getMusicAlbumUrlByResId(long resId, final NetMusicResultCallback.MusicAlbumUrlResultCallback cb) {
        GetSongImgReq getSongImgReq = new GetSongImgReq();
        Music music = new Music();
        music.setId(resId);
        getSongImgReq.setMusic(music);
        // Image size code comes from KWMusicUtil at call time, -1 for an unmatched setting.
        getSongImgReq.setSizeType(KWMusicUtil.getImgSize());
        kwApi.getSongImg(getSongImgReq, new OnResultListner() {
            @Override
            public void onRequstStart(KwReq req) {

            }

            @Override
            public void onResponse(KwReq req, KwResp resp) {
                if (resp instanceof GetSongImgResp) {
                    Log.v(TAG, "-----酷我请求响应【成功】----- 歌曲图片");
                    GetSongImgReq getSongImgReq = (GetSongImgReq) req;
                    String imgUrl = ((PlainTextResp) resp).getData();
                    Log.d(TAG, "歌曲图片 : " + ((TextUtils.isEmpty(imgUrl)) ? "空" : imgUrl));

                    AlbumUrlResult result = new AlbumUrlResult();
                    // Id echoed from the request's Music, as in the lyric call.
                    result.mResid = getSongImgReq.getMusic().getId();
                    result.mResponseCode = resp.getCode();
                    result.mResponseMsg = resp.getMsg();
                    // An empty or null imgUrl is delivered as is.
                    result.mAlbumUrl = imgUrl;
                    if (cb != null) {
                        cb.onMusicAlbumUrlResult(result);
                    }
                }
            }
        });
    }

    /**
     * 歌单（专辑）内容（歌曲列表）
     *
     * @param categoryId 歌单（专辑）id
     * @param page       页码
     * @param count      每页数量
     * @param cb         回调
     */
    @Override
    public void getPlayListContentByCategoryId(long categoryId, int page, int count, final NetMusicResultCallback.PlayListContentResultCallback cb) {
        GetListContentReq getListContentReq = new GetListContentReq();
        // categoryId is sent as the list id; page and count are passed through unchanged.
        getListContentReq.setListid(categoryId);
        getListContentReq.setPage(page);
        getListContentReq.setCount(count);
        kwApi.getSongListContent(getListContentReq, new OnResultListner() {
            @Override
            public void onRequstStart(KwReq req) {

            }

            @Override
            public void onResponse(KwReq req, KwResp resp) {
                if (resp instanceof GetListContentResp) {
                    Log.v(TAG, "-----酷我请求响应【成功】----- 专辑內的歌曲列表");
                    GetListContentReq getListContentReq = (GetListContentReq) req;
                    List<Music> muscis = ((GetListContentResp) resp).getMuscis();
                    PlayListContentResult result = new PlayListContentResult();

                    result.categoryId = getListContentReq.getListid();
                    // Unlike the search results, mPage is the requested page rather than a value
                    // from the response, and no total count is set.
                    result.mPage = getListContentReq.getPage();
                    result.mResponseCode = resp.getCode();
                    result.mResponseMsg = resp.getMsg();
                    // A null song list gives a result with status and no items; the callback still
                    // fires.
                    if (muscis != null) {
                        for (Music music : muscis) {
                            Log.d(TAG, "专辑內的歌曲 : " + music.toString());
                            MusicBean musicBean = new MusicBean();
                            musicBean.mResId = music.getId();
                            musicBean.mTitle = music.getName();
                            musicBean.mAlbum = music.getAlbum();
                            musicBean.mArtist = music.getArtist();
                            musicBean.mDuration = music.getDuring();
                            result.addItem(musicBean);
                        }
                    }
                    if (cb != null) {
                        cb.onPlayListContentResult(result);
                    }
                }
            }
        });

    }

}
