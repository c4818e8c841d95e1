/*
 * Similar songs of the song rid, paged by page and count; the URL carries encode=utf-8 just before
 * user, and an unreadable reply gives code 3 with NO DATA.
 */
package cn.zenrevik.open.utils.http.req;

/**
 * 
 * 获取相似歌曲的请求参数Bean
 *
 */
public class GetSimilarSongReq extends KwReq {
	private long rid;
	private int page;
	private int count;

	public long getRid() {
		return rid;
	}

	public void setRid(long rid) {
		this.rid = rid;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
