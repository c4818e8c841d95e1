/*
 * Keyword search paged by page and count; JobsTest sees 30 songs on the first page, and
 * RequestRulesTest expects code 3 with NO DATA when the reply text cannot be read.
 */
package cn.zenrevik.open.utils.http.req;

/**
 * 
 * 搜索的请求参数Bean，type 1 搜索歌曲，2 搜索歌单
 *
 */
public class SearchReq extends KwReq {
	private String keyword;
	private int page;
	private int count;
	private int type;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
