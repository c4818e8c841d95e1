package cn.zenrevik.open.utils.http.resp;

import java.util.List;

/**
 * 
 * 获取音乐电台的歌曲列表的返回结果
 *
 */
public class GetRadioListResp extends KwResp{

    /** 歌曲列表 */
	private List musiclists;

	/**
	 * @return the musiclists
	 */
	public List getMusiclists() {
		// Raw List, null until setMusiclists is called.
		return musiclists;
	}

	/**
	 * @param musiclists the musiclists to set
	 */
	public void setMusiclists(List musiclists) {
		// Stores the reference as given.
		this.musiclists = musiclists;
	}
	
}
