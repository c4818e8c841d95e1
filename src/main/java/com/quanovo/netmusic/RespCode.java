/*
 * Integer result codes: 1 means success, and 2 to 4 name the failure causes.
 */
package com.quanovo.netmusic;

public class RespCode {
	public static final int CODE_SUCCESS = 1;
	/** 网络异常 */
	public static final int CODE_NET_ERROR = 2;
	/** 其他异常 */
	public static final int CODE_OTHER_ERROR = 3;
	/** 数据解析异常或不支持 */
	public static final int CODE_DATA_UNSUPPORT = 4;
}
