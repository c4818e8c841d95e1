/*
 * Paging for the radio list; JobsTest passes the negative playlistid of a returned radio on to
 * GetRadioReq.setId.
 */
package cn.zenrevik.open.utils.http.req;

/**
 * 
 * 获取电台列表的请求参数Bean
 *
 */
public class GetRadioListReq extends KwReq {
	private int page;
	private int count;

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
