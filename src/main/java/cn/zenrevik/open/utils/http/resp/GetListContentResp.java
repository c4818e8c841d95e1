package cn.zenrevik.open.utils.http.resp;

/**
 * 
 * 获取歌单内容的返回结果
 *
 */
public class GetListContentResp extends GetMusicResp{
    

    
}
