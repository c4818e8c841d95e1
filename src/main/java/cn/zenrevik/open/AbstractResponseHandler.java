/*
 * Base class that turns an HTTP response stream into a KwResp. parseStream reads the whole stream,
 * decodes it as trimmed UTF-8 text and passes it to parseText. Subclasses override parseText for
 * each request type; the base version throws KwRuntimeException for every request.
 */
package cn.zenrevik.open;

import cn.zenrevik.open.exception.KwRuntimeException;
import cn.zenrevik.open.utils.http.req.KwReq;
import cn.zenrevik.open.utils.http.resp.KwResp;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class AbstractResponseHandler {

	public KwResp parseStream(KwReq req, InputStream inputStream) {
		KwResp resp = new KwResp();
		byte[] buffer = new byte[5 * 1024];
		int len = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BufferedInputStream in = new BufferedInputStream(inputStream);
		try {
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}

		} catch (IOException e) {
			// A read failure returns code 3 before parseText is called, so subclasses never
			// receive partly read text.
			resp.setCode(3);
			resp.setMsg("handle data exception");
			return resp;
		} finally {
			try {
				// Closing the buffered wrapper also closes the caller's stream; a failure while
				// closing is ignored so the read result still stands.
				in.close();
			} catch (IOException e) {
			}
		}
		return parseText(req, new String(out.toByteArray(), StandardCharsets.UTF_8).trim());
	}

	public KwResp parseText(KwReq req, String str) {
		throw new KwRuntimeException("unsupport req");
	}

}
