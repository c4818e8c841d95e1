/*
 * Carries the whole Music bean of the song rather than a bare id.
 */
package cn.zenrevik.open.utils.http.req;

import cn.zenrevik.open.bean.Music;

/**
 * 
 * 获取歌词的请求参数Bean
 *
 */
public class GetLyricReq extends PlainTextReq {
	private Music music;

	public Music getMusic() {
		return music;
	}

	public void setMusic(Music music) {
		this.music = music;
	}
}
