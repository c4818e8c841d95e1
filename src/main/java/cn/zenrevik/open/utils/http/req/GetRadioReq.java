/*
 * RequestRulesTest expects id 0 to be sent as fid=-6001 and count 0 as size=30.
 */
package cn.zenrevik.open.utils.http.req;

/**
 * 
 * 获取电台歌曲的请求参数Bean，id 为 0 时取默认电台
 *
 */
public class GetRadioReq extends KwReq {
	private long id;
	private int count;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
