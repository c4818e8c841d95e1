package cn.zenrevik.open.api;

import android.content.Context;

import cn.zenrevik.open.KwInitializer;
import cn.zenrevik.open.KwSettings;
import cn.zenrevik.open.RequestTask;
import cn.zenrevik.open.StringValidator;
import cn.zenrevik.open.UrlBuilder;
import cn.zenrevik.open.exception.KwRuntimeException;
import cn.zenrevik.open.utils.http.req.AntiUrlReq;
import cn.zenrevik.open.utils.http.req.GetListContentReq;
import cn.zenrevik.open.utils.http.req.GetLyricReq;
import cn.zenrevik.open.utils.http.req.GetRadioListReq;
import cn.zenrevik.open.utils.http.req.GetRadioReq;
import cn.zenrevik.open.utils.http.req.GetRecommendSongListReq;
import cn.zenrevik.open.utils.http.req.GetSimilarSongReq;
import cn.zenrevik.open.utils.http.req.GetSongImgReq;
import cn.zenrevik.open.utils.http.req.LoginReq;
import cn.zenrevik.open.utils.http.req.SearchReq;

public class KWApi {
    private static KWApi INSTANCE = new KWApi();
    private KWApi() {
    }

    public static KWApi getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化SDK
     * 
     * @param ctx context, must not be null
     * @param partnerName the partner name
     * @param key the key
     */
    public void init(Context ctx, String partnerName,String key) {
        // Only a null context and an invalid partner name are rejected; the key is stored without
        // checking.
        if(ctx==null) {
            throw new KwRuntimeException("context is null!");
        }
        
        if(StringValidator.isInvalid(partnerName)) {
            throw new KwRuntimeException("partnerName is wrong!");
        }
        
        // Initialization runs before the partner name and key are stored, so anything init reads
        // from those settings sees earlier values.
        KwInitializer.init(ctx, partnerName);
        UrlBuilder.setPartnerName(partnerName);
        KwSettings.setKey(key);
    }

    /**
     * 搜索
     * 
     * @param req the request
     * @param listner the result listener
     */
    public void search(SearchReq req, OnResultListner listner) {
        // Each call starts a new asynchronous task, and the listener receives its start and
        // response callbacks; the api methods below work the same way.
        new RequestTask(req,listner).execute();
    }

    /**
     * 获取相似歌曲
     * 
     * @param req the request
     * @param listner the result listener
     */
    public void getSimilarSong(GetSimilarSongReq req, OnResultListner listner) {
        new RequestTask(req,listner).execute();
    }

    /**
     * 获取歌曲真实播放地址
     * 
     * @param req the request
     * @param listner the result listener
     */
    public void getSongUrl(AntiUrlReq req, OnResultListner listner) {
        new RequestTask(req,listner).execute();
    }

    /**
     * 获取电台列表
     * 
     * @param req the request
     * @param listner the result listener
     */
    public void getRadioList(GetRadioListReq req, OnResultListner listner) {
        new RequestTask(req,listner).execute();
    }

    /**
     * 获取电台
     * 
     * @param req the request
     * @param listner the result listener
     */
    public void getRadio(GetRadioReq req, OnResultListner listner) {
        new RequestTask(req,listner).execute();
    }

    /**
     * Fetches the content of a song list.
     */
    public void getSongListContent(GetListContentReq req, OnResultListner listner) {
        new RequestTask(req,listner).execute();
    }

    /**
     * 获取推荐歌单
     * 
     * @param req the request
     * @param listner the result listener
     */
    public void getRecommendSongList(GetRecommendSongListReq req, OnResultListner listner) {
        new RequestTask(req,listner).execute();
    }

    /**
     * 获取歌曲图片
     * 
     * @param req the request
     * @param listner the result listener
     */
    public void getSongImg(GetSongImgReq req, OnResultListner listner) {
        new RequestTask(req,listner).execute();
    }

    /**
     * 获取歌词
     * 
     * @param req the request
     * @param listner the result listener
     */
    public void getLyric(GetLyricReq req, OnResultListner listner) {
        new RequestTask(req,listner).execute();
    }

    /**
     * 登录
     * 
     * @param req the request
     * @param listner the result listener
     */
    public void login(LoginReq req, OnResultListner listner) {
        new RequestTask(req,listner).execute();
    }
}
