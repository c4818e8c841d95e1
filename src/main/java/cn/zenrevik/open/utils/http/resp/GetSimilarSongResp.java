package cn.zenrevik.open.utils.http.resp;

import cn.zenrevik.open.bean.KwList;

/**
 * 
 * 获取与此歌信息相似的歌曲的返回结果 
 *
 */
public class GetSimilarSongResp extends KwResp{

    
    /** 同类歌曲列表 */
    private KwList data;

	/**
	 * @return the data
	 */
	public KwList getData() {
		// Null until setData is called.
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(KwList data) {
		// Stores the reference as given.
		this.data = data;
	}
	

    
}
