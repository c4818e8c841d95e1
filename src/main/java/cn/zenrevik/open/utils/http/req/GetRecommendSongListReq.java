package cn.zenrevik.open.utils.http.req;

/**
 * 
 * 获取推荐歌单的请求参数Bean
 *
 */
public class GetRecommendSongListReq extends KwReq {

}
