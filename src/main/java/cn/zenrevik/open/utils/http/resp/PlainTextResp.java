/*
 * data holds the reply text; for a url= reply, only the value after it.
 */
package cn.zenrevik.open.utils.http.resp;

/**
 * 
 * 纯文本的返回结果
 *
 */
public class PlainTextResp extends KwResp {
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
