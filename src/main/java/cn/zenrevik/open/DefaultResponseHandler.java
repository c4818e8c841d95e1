/*
 * Routes each response to a parser chosen by the runtime class of the request. parseStream handles
 * bodies that need raw bytes. Lyrics go through ResponseDecoder. Recommend bodies, radio-list
 * bodies and list bodies with a positive id are decompressed and parsed as XML. Radio requests and
 * lists with a non-positive id go through RadioTxtParser. Any other request falls back to the
 * base, which reads UTF-8 text and calls parseText. parseText then maps search, plain-text,
 * similar-song, list-content and login replies into typed responses. Every parser sets code 1 on
 * success, and most set code 3 with NO DATA when nothing parsed.
 */
package cn.zenrevik.open;

import cn.zenrevik.open.bean.KwList;
import cn.zenrevik.open.utils.http.req.AntiUrlReq;
import cn.zenrevik.open.utils.http.req.GetListContentReq;
import cn.zenrevik.open.utils.http.req.GetLyricReq;
import cn.zenrevik.open.utils.http.req.GetRadioListReq;
import cn.zenrevik.open.utils.http.req.GetRadioReq;
import cn.zenrevik.open.utils.http.req.GetRecommendSongListReq;
import cn.zenrevik.open.utils.http.req.GetSimilarSongReq;
import cn.zenrevik.open.utils.http.req.GetSongImgReq;
import cn.zenrevik.open.utils.http.req.KwReq;
import cn.zenrevik.open.utils.http.req.LoginReq;
import cn.zenrevik.open.utils.http.req.PlainTextReq;
import cn.zenrevik.open.utils.http.req.SearchReq;
import cn.zenrevik.open.utils.http.resp.AntiUrlResp;
import cn.zenrevik.open.utils.http.resp.GetListContentResp;
import cn.zenrevik.open.utils.http.resp.GetLyricResp;
import cn.zenrevik.open.utils.http.resp.GetMusicResp;
import cn.zenrevik.open.utils.http.resp.GetRadioListResp;
import cn.zenrevik.open.utils.http.resp.GetRecommendSongListResp;
import cn.zenrevik.open.utils.http.resp.GetSimilarSongResp;
import cn.zenrevik.open.utils.http.resp.GetSongImgResp;
import cn.zenrevik.open.utils.http.resp.KwResp;
import cn.zenrevik.open.utils.http.resp.LoginResp;
import cn.zenrevik.open.utils.http.resp.PlainTextResp;
import cn.zenrevik.open.utils.http.resp.SearchResp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultResponseHandler extends AbstractResponseHandler {

	/**
	 * Shared singleton; the protected constructor still lets subclasses extend the routing.
	 */
	private static final DefaultResponseHandler INSTANCE = new DefaultResponseHandler();

	public static DefaultResponseHandler getInstance() {
		return INSTANCE;
	}
	
	protected DefaultResponseHandler() {

	}

	/**
	 * The checks use instanceof, so a request class that extends another listed class is taken by
	 * the first branch it matches.
	 */
	@Override
	public KwResp parseText(KwReq req, String str) {
		DebugLog.log("ajh", "str: "+str);
		if (req instanceof SearchReq) {
			return parseSearch(str);
		} else if (req instanceof PlainTextReq) {
			return parsePlainText(req, str);
		} else if (req instanceof GetSimilarSongReq) {
			return parseSimilarSong(str);
		} else if (req instanceof GetListContentReq) {
			return parseListContentText((GetListContentReq) req, str);
		} else if (req instanceof LoginReq){
			return parseLogin(str);
		}

		// Request types not matched above reach the base method, which throws KwRuntimeException.
		return super.parseText(req, str);
	}

	/**
	 * Code 1 only means a reply arrived. The login outcome is in logined, which is true only when
	 * the JSON result field equals "succ". Malformed JSON still gives code 1, with logined false
	 * and a fixed message.
	 */
	private LoginResp parseLogin(String str) {
		LoginResp resp = new LoginResp();
		resp.setCode(1);
		resp.setMsg("请求成功");
		try {
			JSONObject json = new JSONObject(str);
			resp.setLogined("succ".equals(json.optString("result")));
			resp.setLoginStr(json.optString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
			resp.setLogined(false);
			resp.setLoginStr("数据异常");
		}
		return resp;
	}

	@Override
	public KwResp parseStream(KwReq req, InputStream inputStream) {
		// ResponseDecoder can return null, for example when the reply has no lyric block; that
		// null is passed to parseText unchanged.
		if (req instanceof GetLyricReq) {
			String content = ResponseDecoder.readResponse(inputStream);
			DebugLog.log("ajh", "data: "+content);
			return parseText(req, content);
		} else if (req instanceof GetRecommendSongListReq) {
			return parseRecommendSongList((GetRecommendSongListReq) req,
					inputStream);
		} else if (req instanceof GetRadioListReq) {
			return parseRadioList((GetRadioListReq) req, inputStream);
		} else if (req instanceof GetListContentReq) {
			GetListContentReq listContentReq = (GetListContentReq) req;
			// A positive list id means a compressed XML body. Zero and negative ids come back in
			// the radio text format, which matches UrlBuilder.buildListContentUrl sending those
			// ids to a different host.
			if (listContentReq.getListid() > 0) {
				return parseListContent(listContentReq, inputStream);
			}
			return parseMusicList(req, inputStream);
		} else if (req instanceof GetRadioReq) {
			return parseMusicList(req, inputStream);
		}

		return super.parseStream(req, inputStream);
	}

	/**
	 * Reads to end of stream without closing it; the caller keeps ownership of the stream.
	 */
	private byte[] readAll(InputStream inputStream) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read = -1;
		while ((read = inputStream.read(buffer)) != -1) {
			os.write(buffer, 0, read);
		}

		return os.toByteArray();
	}

	private GetRecommendSongListResp parseRecommendSongList(
			GetRecommendSongListReq req, InputStream inputStream) {

		List list = null;
		try {
			byte[] datas = readAll(inputStream);
			// A read or decompress failure is caught by the outer catch and leaves list null,
			// which becomes a NO DATA response.
			byte[] out = ByteUtils.decompress(datas);
			try {
				// new String(out) decodes with the platform default charset, not a fixed one.
				list = XmlResultParser.parse(new String(out));
			} catch (Exception e) {
				System.out.println(e);
				e.printStackTrace();
			}
		} catch (Exception e) {
		}

		GetRecommendSongListResp resp = new GetRecommendSongListResp();
		if (list != null) {

			resp.setCode(1);
			resp.setMsg("SUCCESS");
			resp.setMusiclists(list);
		} else {
			resp.setCode(3);
			resp.setMsg("NO DATA");
		}

		return resp;
	}

	/**
	 * Uses the same read, decompress and XML parse steps as parseRecommendSongList; only the
	 * response type differs.
	 */
	private GetRadioListResp parseRadioList(GetRadioListReq req,
			InputStream inputStream) {

		List list = null;
		try {
			byte[] datas = readAll(inputStream);
			byte[] out = ByteUtils.decompress(datas);
			try {
				list = XmlResultParser.parse(new String(out));
			} catch (Exception e) {
				System.out.println(e);
				e.printStackTrace();
			}
		} catch (Exception e) {
		}

		GetRadioListResp resp = new GetRadioListResp();
		if (list != null) {
			resp.setCode(1);
			resp.setMsg("SUCCESS");
			resp.setMusiclists(list);
		} else {
			resp.setCode(3);
			resp.setMsg("NO DATA");
		}
		return resp;
	}

	/**
	 * Same pipeline again, but the parsed list is stored through setMuscis rather than
	 * setMusiclists.
	 */
	private GetListContentResp parseListContent(GetListContentReq req,
			InputStream inputStream) {
		List list = null;
		try {
			byte[] datas = readAll(inputStream);
			byte[] out = ByteUtils.decompress(datas);
			try {
				list = XmlResultParser.parse(new String(out));
			} catch (Exception e) {
				System.out.println(e);
				e.printStackTrace();
			}
		} catch (Exception e) {
		}

		GetListContentResp resp = new GetListContentResp();
		if (list != null) {
			resp.setCode(1);
			resp.setMsg("SUCCESS");
			resp.setMuscis(list);
		} else {
			resp.setCode(3);
			resp.setMsg("NO DATA");
		}

		return resp;
	}

	/**
	 * Only a null list counts as failure; an empty list is still reported as SUCCESS.
	 */
	private GetMusicResp parseMusicList(KwReq req, InputStream inputStream) {

		GetMusicResp resp = new GetMusicResp();

		List list = (List) RadioTxtParser.parseStream(inputStream);
		if (list != null) {
			resp.setCode(1);
			resp.setMsg("SUCCESS");
			resp.setMuscis(list);
		} else {
			resp.setCode(3);
			resp.setMsg("NO DATA");
		}
		return resp;
	}

	/**
	 * parseStream never forwards a GetListContentReq to parseText, so this runs only when
	 * parseText is called directly with one. Parser type 2 is shared with the similar-song reply,
	 * and only the abslist part of the result is kept.
	 */
	private GetListContentResp parseListContentText(GetListContentReq req,
			String str) {
		GetListContentResp resp = new GetListContentResp();
		KwList result = (KwList) ParserFactory.getInstance().createParser(2)
				.parse(str);

		if (result != null) {
			resp.setCode(1);
			resp.setMsg("SUCCESS");
			resp.setMuscis(result.getAbslist());
		} else {
			resp.setCode(3);
			resp.setMsg("NO DATA");
		}
		return resp;
	}

	/**
	 * Parser type 1 reads the search reply. Only a null result, not an empty one, gives NO DATA.
	 */
	private KwResp parseSearch(String str) {
		SearchResp kwResp = new SearchResp();

		KwList result = (KwList) ParserFactory.getInstance().createParser(1)
				.parse(str);
		if (result != null) {
			kwResp.setCode(1);
			kwResp.setMsg("SUCCESS");
			kwResp.setData(result);
		} else {
			kwResp.setCode(3);
			kwResp.setMsg("NO DATA");
		}
		return kwResp;
	}

	/**
	 * Picks a PlainTextResp subclass from the request type. Every branch except a matched anti-url
	 * line stores the raw text unchanged.
	 */
	private KwResp parsePlainText(KwReq req, String str) {

		PlainTextResp resp = null;
		if (req instanceof GetLyricReq) {
			resp = new GetLyricResp();
		} else if (req instanceof AntiUrlReq) {
			resp = new AntiUrlResp();
			if (str != null) {
				// The anti-url body is a set of CRLF-separated lines, and the first line starting
				// with url= wins. For example, "a=1\r\nurl=abc" yields the data "abc". If no line
				// matches, execution falls through and the whole body becomes the data.
				String[] sArray = str.split("\r\n");
				if (sArray != null) {
					for (String s : sArray) {
						if (s.startsWith("url=")) {
							resp.setCode(1);
							resp.setData(s.replace("url=", ""));
							return resp;
						}
					}
				}
			}
		} else if (req instanceof GetSongImgReq) {
			resp = new GetSongImgResp();
		} else {
			resp = new PlainTextResp();
		}

		// This is the common exit for every case except a matched url= line; msg is never set on
		// this path.
		resp.setCode(1);
		resp.setData(str);
		return resp;

	}

	/**
	 * Uses parser type 2, like the list-content text path, but keeps the whole KwList instead of
	 * only its abslist.
	 */
	private GetSimilarSongResp parseSimilarSong(String str) {
		DebugLog.log("DefualtHandlePlugin", "data: "+str);
		GetSimilarSongResp similarSongResp = new GetSimilarSongResp();

		KwList result = (KwList) ParserFactory.getInstance().createParser(2)
				.parse(str);
		if (result != null) {
			similarSongResp.setCode(1);
			similarSongResp.setMsg("SUCCESS");
			similarSongResp.setData(result);
		} else {
			similarSongResp.setCode(3);
			similarSongResp.setMsg("NO DATA");
		}
		return similarSongResp;
	}

}
