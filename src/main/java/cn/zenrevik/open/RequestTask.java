/*
 * Runs one KwReq as an HTTP GET on an AsyncTask. The listener hears onRequstStart inside execute,
 * before any background work; the URL from UrlBuilder is then fetched off the main thread,
 * DefaultResponseHandler turns the body into a KwResp, and onResponse delivers it on the main
 * thread. The tests rely on that order of the two callbacks.
 */
package cn.zenrevik.open;

import android.os.AsyncTask;

import cn.zenrevik.open.api.OnResultListner;
import cn.zenrevik.open.utils.http.req.KwReq;
import cn.zenrevik.open.utils.http.resp.KwResp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request in the background and hands the parsed response to the listener on the main
 * thread. A failed connection or a status other than 200 answers code 2, the network error.
 */
public class RequestTask extends AsyncTask<Void, Void, KwResp> {

	private final KwReq req;
	private final OnResultListner listner;

	public RequestTask(KwReq req, OnResultListner listner) {
		this.req = req;
		this.listner = listner;
	}

	@Override
	protected void onPreExecute() {
		listner.onRequstStart(req);
	}

	@Override
	protected KwResp doInBackground(Void... params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(UrlBuilder.buildUrl(req)).openConnection();
			conn.setRequestMethod("GET");
			// A non-200 reply returns code 2 without reading the body; the outer finally still
			// disconnects.
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				return netError("http status " + status);
			}
			InputStream in = conn.getInputStream();
			try {
				return DefaultResponseHandler.getInstance().parseStream(req, in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Only IOException is mapped to code 2 here, with the exception's toString as the
			// message.
			Logger.exception("RequestTask", e);
			return netError(e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(KwResp resp) {
		listner.onResponse(req, resp);
	}

	/**
	 * Builds the failure answer: code 2 and the given text, and no other field.
	 */
	private static KwResp netError(String msg) {
		KwResp resp = new KwResp();
		resp.setCode(2);
		resp.setMsg(msg);
		return resp;
	}
}
