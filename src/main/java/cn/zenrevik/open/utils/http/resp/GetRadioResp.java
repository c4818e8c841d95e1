package cn.zenrevik.open.utils.http.resp;

/**
 * 
 * 获取酷我音乐电台的的音乐列表的返回结果
 *
 */
public class GetRadioResp extends GetMusicResp {
	
	
	
}
