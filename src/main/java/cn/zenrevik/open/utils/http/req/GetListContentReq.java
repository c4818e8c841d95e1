/*
 * A listid of 0 builds a newradio.nr query with fid=0, while listid 5 gives an encoded sub_list
 * query in which page 0 and count 0 become start=0 and count=30.
 */
package cn.zenrevik.open.utils.http.req;

/**
 * 
 * 获取歌单内容的请求参数Bean
 *
 */
public class GetListContentReq extends KwReq {
	private long listid;
	private int page;
	private int count;

	public long getListid() {
		return listid;
	}

	public void setListid(long listid) {
		this.listid = listid;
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
