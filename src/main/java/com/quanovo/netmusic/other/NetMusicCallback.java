/*
 * Groups the listener interfaces a caller implements to receive the outcome of network music
 * requests. Each interface pairs a success method that carries the data with a failure method that
 * carries an int error code. The track-level callbacks (URL, album URL, lyric) echo the
 * originating MusicReq, so one listener can tell which of several outstanding requests a reply
 * belongs to.
 */
package com.quanovo.netmusic.other;

import com.quanovo.netmusic.bean.MusicBean;
import com.quanovo.netmusic.bean.PlayList;

import java.util.List;

public class NetMusicCallback {
    public interface MusicUrlResultCallback {  
        public void onMusicUrlSucceed(MusicReq req, String url);  
        public void onMusicUrlFailed(MusicReq req, int errCode);  
    }
    public interface MusicAlbumUrlResultCallback {  
        public void onMusicAlbumUrlSucceed(MusicReq req, String url);  
        public void onMusicAlbumUrlFailed(MusicReq req, int errCode);  
    } 
    public interface MusicLrcResultCallback {      	
        public void onMusicLrcSucceed(MusicReq req, String lrc);  
        public void onMusicLrcFailed(MusicReq req, int errCode);  
    }
    /**
     * Failure reports the search word and a more flag besides the code, unlike the recommendation
     * callbacks, which report only the code.
     */
    public interface SearchMusicResultCallback {       
        public void onSearchSucceed(String key, List<MusicBean> value);  
        public void onSearchFaild(String word, boolean more, int errCode);  
    }
    public interface RecommendMusicResultCallback {
        public void onRecommendMusicSucceed(List<MusicBean> value);
        public void onRecommendMusicFaild(int errCode);
    }
    public interface RecommendPlayListsResultCallback {
        public void onRecommendPlayListsSucceed(List<PlayList> value);
        public void onRecommendPlayListsFaild(int errCode);
    }
    /**
     * Both outcomes echo the playlist category id, so the caller can tell which playlist answered.
     */
    public interface PlayListContentResultCallback {
        public void onPlayListContentSucceed(long categoryId, List<MusicBean> list);
        public void onPlayListContentFaild(long categoryId, boolean more, int errCode);
    }    
    public interface SimilarMusicResultCallback {
        public void onSimilarMusicSucceed(List<MusicBean> list);       
        public void onSimilarMusicFaild(boolean more, int errCode);
    }  
}
