package cn.zenrevik.open.api;

import cn.zenrevik.open.utils.http.req.KwReq;
import cn.zenrevik.open.utils.http.resp.KwResp;

/**
 * 
 * 监听结果  <br>
 * 请求开始和请求完成的回调<br>
 * 
 *
 */
public interface OnResultListner {
    /**
     * 
     * on request start callback method
     * 
     * @param req the request
     */
    void onRequstStart(KwReq req);
    /**
     * 
     * on response callback method
     * 
     * @param req the request
     * @param rsp the response
     */
    void onResponse(KwReq req,KwResp rsp);
}
