package cn.zenrevik.open.utils.http.resp;

/**
 * 
 * 转换音乐url 的返回结果
 *
 */
public class AntiUrlResp extends PlainTextResp{

}
