package cn.zenrevik.open;

import cn.zenrevik.open.exception.KwRuntimeException;
import cn.zenrevik.open.utils.http.req.KwReq;
import cn.zenrevik.open.utils.http.resp.KwResp;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractResponseHandler {

	public KwResp parseStream(KwReq req, InputStream inputStream) {
		KwResp resp = new KwResp();
		byte[] buffer = new byte[5 * 1024];
		int len = 0;
		StringBuffer sb = new StringBuffer();
		BufferedInputStream in = new BufferedInputStream(inputStream);
		try {
			while ((len = in.read(buffer)) != -1) {
				sb.append(new String(buffer, 0, len, "utf-8"));
			}

		} catch (IOException e) {
			resp.setCode(3);
			resp.setMsg("handle data exception");
			return resp;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		return parseText(req, sb.toString().trim());
	}

	public KwResp parseText(KwReq req, String str) {
		throw new KwRuntimeException("unsupport req");
	}

}
