package cn.zenrevik.open.utils.http.resp;

import cn.zenrevik.open.bean.KwList;

/**
 * 
 * 搜索音乐的返回结果
 *
 */
public class SearchResp extends KwResp {

    /** 搜索结果 */
    private KwList data;

	/**
	 * @return the data
	 */
	public KwList getData() {
		// Null until setData is called.
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(KwList data) {
		// Stores the reference as given.
		this.data = data;
	}



    
}
