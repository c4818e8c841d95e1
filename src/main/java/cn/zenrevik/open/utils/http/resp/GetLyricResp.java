package cn.zenrevik.open.utils.http.resp;

/**
 * 
 * 获取歌词返回的结果
 *
 */
public class GetLyricResp extends PlainTextResp{
	
}
