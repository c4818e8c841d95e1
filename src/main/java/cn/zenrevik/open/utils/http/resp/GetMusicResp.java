package cn.zenrevik.open.utils.http.resp;

import java.util.List;

/**
 * 
 * 获取歌曲信息的返回结果
 *
 */
public class GetMusicResp extends KwResp {
	
	/** 歌曲列表 */
	private List muscis;

	/**
	 * @return the muscis
	 */
	public List getMuscis() {
		// Null until setMuscis is called; subclasses share this field.
		return muscis;
	}

	/**
	 * @param muscis
	 *            the muscis to set
	 */
	public void setMuscis(List muscis) {
		this.muscis = muscis;
	}

	
}
