/*
 * RequestTask sets code 2 for network failures; the tests expect code 3 with NO DATA for
 * unreadable replies.
 */
package cn.zenrevik.open.utils.http.resp;

/**
 * 
 * 接口返回结果的基类，code 为 1 时成功
 *
 */
public class KwResp {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
