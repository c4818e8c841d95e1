package cn.zenrevik.open.utils.http.resp;

/**
 * 
 * 获取歌曲专辑图片url的返回结果
 *
 */
public class GetSongImgResp extends PlainTextResp{
	
}
