package cn.zenrevik.open.utils.http.req;

/**
 * 
 * 酷我接口请求参数Bean类的基类
 *
 */
public class KwReq {
    
}
