package cn.zenrevik.open.utils.http.req;

/**
 * 
 * 请求返回的结果是纯文本，没有类似json、xml这样的结构
 *
 */
public class PlainTextReq extends KwReq{
    
}
