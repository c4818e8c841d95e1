/*
 * Names the song by rid; RequestRulesTest shows the handler answering it with code 1 and the reply
 * text as data.
 */
package cn.zenrevik.open.utils.http.req;

/**
 * 
 * 获取歌曲播放地址的请求参数Bean，type 1 到 3 决定格式的先后
 *
 */
public class AntiUrlReq extends PlainTextReq {
	private long rid;
	private int type;

	public long getRid() {
		return rid;
	}

	public void setRid(long rid) {
		this.rid = rid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
