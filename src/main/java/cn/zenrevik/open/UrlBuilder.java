/*
 * Builds request URLs for each supported request type, with buildUrl dispatching on the runtime
 * class of the request. Many query strings start with the user, prod and source values from
 * KwInitializer. Those are cached in static fields on first use, so KwInitializer must be set
 * before the first URL is built. Search and similar-song URLs append an encrypted copy of their
 * own query as src. Lyric URLs encrypt the whole query. Recommend, radio-list and positive-id list
 * URLs are encoded by buildPmiUrl into a single q parameter. Image, login and non-positive-id list
 * URLs are plain query strings.
 */
package cn.zenrevik.open;

import android.text.TextUtils;

import cn.zenrevik.open.exception.KwRuntimeException;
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
import cn.zenrevik.open.utils.http.req.SearchReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {
	
	
	private static String sessionId = null;

	public static void setSessionId(String sessionId) {
		UrlBuilder.sessionId = sessionId;
	}

	private static String partnerName = null;

	public static void setPartnerName(String partnerName) {
		UrlBuilder.partnerName = partnerName;
	}

	/**
	 * Filled by commonParams() on first call; later changes to KwInitializer are not picked up
	 * once this is set.
	 */
	private static String commonParams;

	private static String picCommonParams;

	/**
	 * Indexed by the GetSongImgReq size type minus one, so types 1 to 4 map to 70, 120, 240 and
	 * 320.
	 */
	private static int[] picSizes = { 70, 120, 240, 320 };

	protected static String buildUrl(KwReq req) {
		if (req instanceof SearchReq) {
			return buildSearchUrl((SearchReq) req);
		} else if (req instanceof GetSimilarSongReq) {
			return buildSimilarSongUrl((GetSimilarSongReq) req);
		} else if (req instanceof AntiUrlReq) {
			return buildAntiUrl((AntiUrlReq) req);
		} else if (req instanceof GetListContentReq) {
			return buildListContentUrl((GetListContentReq) req);
		} else if (req instanceof GetRadioReq) {
			// Radio requests reuse the list-content URL. An id of 0 becomes -6001 and a
			// non-positive count becomes 30. Because -6001 is not positive, buildListContentUrl
			// then takes its plain radio branch.
			GetListContentReq listContentReq = new GetListContentReq();
			long id = ((GetRadioReq) req).getId();
			int count = ((GetRadioReq) req).getCount();
			if (id == 0) {
				id = -6001;
			}
			listContentReq.setListid(id);
			count = count <= 0 ? 30 : count;
			listContentReq.setCount(count);
			return buildListContentUrl(listContentReq);
		} else if (req instanceof GetLyricReq) {
			return buildLyricUrl((GetLyricReq) req);
		} else if (req instanceof GetSongImgReq) {
			return buildSongImgUrl((GetSongImgReq) req);
		} else if (req instanceof GetRecommendSongListReq) {
			return buildRecommendUrl();
		} else if (req instanceof GetRadioListReq) {
			return buildRadioListUrl((GetRadioListReq) req);
		} else if (req instanceof LoginReq) {
			return buildLoginUrl((LoginReq) req);
		}
		// Request types not listed above are rejected with KwRuntimeException rather than given a
		// URL.
		throw new KwRuntimeException("unspport error");
	}

	private static String buildLyricUrl(GetLyricReq lyricReq) {
		StringBuffer sb = new StringBuffer();

		// A comma-joined client identity followed by the lyric query. The whole string is then
		// encrypted with the fixed key, so none of these parameters appear as plain text in the
		// final URL.
		sb.append("user=").append(KwInitializer.user)
				.append(",").append(KwInitializer.prod)
				.append(",").append(KwInitializer.source)
				.append(",").append(KwInitializer.channel);
		sb.append("&request=localhost&req=1&olrc=1");
		sb.append("&rid=MUSIC_").append(lyricReq.getMusic().getId());
		String name = lyricReq.getMusic().getName();
		if (!StringValidator.isEmpty(name)) {
			// Song name and artist are appended without URL encoding, because the full string is
			// encrypted afterwards.
			sb.append("&songname=").append(name);
		}

		String artist = lyricReq.getMusic().getArtist();
		if (!StringValidator.isEmpty(artist)) {
			sb.append("&artist=").append(artist);
		}

		DebugLog.log("UrlUtils", "getLyricUrl " + sb.toString());

		return "http://newlyric.zenrevik.cn/newlyric.lrc?"
				+ encryptWithYeelion(sb.toString());
	}

	public static String buildSimilarSongUrl(GetSimilarSongReq similarSongReq) {
		long rid = similarSongReq.getRid();
		int page = similarSongReq.getPage();
		int count = similarSongReq.getCount();

		StringBuilder url = new StringBuilder();
		url.append("rid=").append(rid);
		url.append("&pn=").append(page);
		url.append("&rn=").append(count);
		url.append("&encode=utf-8&");
		url.append(commonParams());

		// src is computed over everything built so far, including the trailing common params. The
		// host prefix is inserted only afterwards, so it is not part of the encrypted text.
		url.append("&src=").append(encryptWithDefaultKey(url.toString()));
		url.insert(0, "http://rcm.zenrevik.cn/rec.s?");
		return url.toString();

	}

	private static String buildSearchUrl(SearchReq req) {
		StringBuffer sb = new StringBuffer();
		sb.append("http://search.zenrevik.cn/r.s?");
		sb.append("encoding=utf8&rformat=json&");
		// Type 1 adds ft=music and type 2 adds ft=playlist; any other type sends no ft parameter.
		switch (req.getType()) {
		case 1:
			sb.append("ft=music&");
			break;
		case 2:
			sb.append("ft=playlist&");
			break;
		}
		sb.append("pn=").append(req.getPage()).append("&");
		sb.append("rn=").append(req.getCount()).append("&");
		try {
			sb.append("all=").append(
					URLEncoder.encode(req.getKeyword(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		sb.append("&");
		if (!StringValidator.isEmpty(commonParams())) {
			sb.append(commonParams());
		}

		// Unlike buildSimilarSongUrl, the host is already in sb, so src here is computed over the
		// full URL including the host.
		sb.append("src=").append(encryptWithDefaultKey(sb.toString()));
		DebugLog.log("urlutils", "url: " + sb.toString());
		return sb.toString();
	}

	private static String encryptWithDefaultKey(String url) {

		return encrypt(url, KwSettings.getDefaultKey());
	}
	
	private static String encryptWithYeelion(String url) {

		return encrypt(url, "yeelion");
	}

	

	/**
	 * Any cipher failure returns null, which is appended to the URL as the literal text "null".
	 */
	private static String encrypt(String url, String key) {
		DebugLog.log("ajh", "crypt key:" + key);
		try {
			return CipherUtils.encrypt(url, "utf-8", key);
		} catch (Exception e) {
			DebugLog.log("ajh", "crypt:" + e);
			return null;
		}
	}

	private static String buildSongImgUrl(GetSongImgReq songImgReq) {
		int type = songImgReq.getSizeType();
		int index = type - 1;
		// Size type 1 maps to index 0 (70) and type 4 to index 3 (320); types 0 or 5 fall through
		// and throw.
		if (index < picSizes.length && index >= 0) {
			return buildPicUrl(songImgReq.getMusic().getId(), songImgReq
					.getMusic().getName(), songImgReq.getMusic().getArtist(),
					songImgReq.getMusic().getAlbum(), picSizes[index]);
		}
		throw new KwRuntimeException("req.getSizeType(): "
				+ songImgReq.getSizeType() + " is invalid");
	}

	private static String commonParams() {
		// Built once and then reused. The value ends with &, so callers append the next key
		// directly.
		if (commonParams == null || "".equals(commonParams)) {
			StringBuilder urlbuilder = new StringBuilder();
			urlbuilder.append("user=").append(KwInitializer.user);
			urlbuilder.append("&prod=").append(KwInitializer.prod);
			urlbuilder.append("&corp=").append("kuwo");
			urlbuilder.append("&source=").append(KwInitializer.source);
			urlbuilder.append("&");
			commonParams = urlbuilder.toString();
		}
		return commonParams;
	}

	private static String picCommonParams() {
		if (picCommonParams == null || "".equals(picCommonParams)) {
			StringBuilder urlbuilder = new StringBuilder();
			urlbuilder.append("http://artistpicserver.zenrevik.cn/pic.web?");
			urlbuilder.append("user=").append(KwInitializer.user);
			urlbuilder.append("&prod=").append(KwInitializer.prod);
			urlbuilder.append("&corp=").append("kuwo");
			urlbuilder.append("&source=").append(KwInitializer.source);
			urlbuilder.append("&");
			picCommonParams = urlbuilder.toString();
		}
		return picCommonParams;
	}

	/**
	 * Prefixes the common params, transforms the bytes with the two ByteCodec keys and then with
	 * CipherUtils.encryptBytes, and places the result after q=. The q value is not URL encoded
	 * here.
	 */
	private static String buildPmiUrl(String params) {
		StringBuilder url = new StringBuilder();
		url.append(commonParams());
		url.append(params);
		String urlstr = url.toString();
		Logger.debug("UrlUtils", urlstr);
		byte[] sign = urlstr.getBytes();

		byte[] encode = ByteCodec.encode(sign, sign.length, ByteCodec.key1,
				ByteCodec.key2);
		String qEncode = new String(CipherUtils.encryptBytes(encode,
				encode.length));

		StringBuilder showUrl = new StringBuilder(
				"http://pmi.zenrevik.cn/mobi.s?f=kuwo&q=");
		showUrl.append(qEncode);
		Logger.debug("UrlUtils", showUrl.toString());

		return showUrl.toString();
	}

	protected static String buildAntiUrl(AntiUrlReq retrieveMusicUrlReq) {
		StringBuilder urlbuilder = new StringBuilder();
		urlbuilder.append(commonParams());
		urlbuilder.append("type=").append("convert_url2");
		urlbuilder.append("&br=").append("0");
		urlbuilder.append("&rid=").append(retrieveMusicUrlReq.getRid());
		urlbuilder.append("&sig=").append("0");
		// The type sets the preferred format order; any other type sends no format parameter.
		switch (retrieveMusicUrlReq.getType()) {
		case 1:
			urlbuilder.append("&format=").append("ape|mp3|acc");
			break;
		case 2:
			urlbuilder.append("&format=").append("acc|mp3|ape");
			break;
		case 3:
			urlbuilder.append("&format=").append("mp3|acc");
			break;
		}

		return buildPmiUrl(urlbuilder.toString());
	}

	/**
	 * This URL is neither encrypted nor passed through buildPmiUrl; the song name, artist and
	 * album are URL encoded as UTF-8.
	 */
	public static String buildPicUrl(long songId, String songName,
			String singerName, String albumName, int size) {
		StringBuilder urlbuilder = new StringBuilder(picCommonParams());
		urlbuilder.append("type=rid_pic&pictype=url&content=list");
		urlbuilder.append("&size=").append(size);
		urlbuilder.append("&rid=").append(songId);
		try {
			// An empty or null name still produces its key with an empty value, so every image URL
			// carries the same keys.
			if (TextUtils.isEmpty(songName)) {
				urlbuilder.append("&songname=");
			} else {
				urlbuilder.append("&songname=").append(
						URLEncoder.encode(songName, "utf-8"));
			}
			if (TextUtils.isEmpty(singerName)) {
				urlbuilder.append("&artist=");
			} else {
				urlbuilder.append("&artist=").append(
						URLEncoder.encode(singerName, "utf-8"));
			}
			if (TextUtils.isEmpty(albumName)) {
				urlbuilder.append("&album=");
			} else {
				urlbuilder.append("&album=").append(
						URLEncoder.encode(albumName, "utf-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return urlbuilder.toString();
	}

	/**
	 * Uses fixed parameters only; nothing from the request goes into this URL.
	 */
	public static String buildRecommendUrl() {
		StringBuilder urlbuilder = new StringBuilder();
		urlbuilder.append("type=").append("recommend");
		urlbuilder.append("&noautoplay=").append("1");
		urlbuilder.append("&uid=").append("null");
		urlbuilder.append("&hasmv=").append("0");
		urlbuilder.append("&hasinner=").append("0");
		urlbuilder.append("&kset=").append("nandroid");
		urlbuilder.append("&hasad=").append("1");
		urlbuilder.append("&hsy=").append("1");
		urlbuilder.append("&isnew=").append("2");
		urlbuilder.append("&newcate=").append("1");
		String url = urlbuilder.toString();
		Logger.info("UrlUtils", "ys:ui|get quku data url= "
				+ urlbuilder.toString());

		return buildPmiUrl(url);
	}

	public static String buildRadioListUrl(GetRadioListReq req) {
		// start is the page times the page size. For example, page 2 with count 0 gives a pageSize
		// of 30 and a start of 60. A negative page leaves start at 0.
		int pageSize = 30;
		if (req.getCount() > 0) {
			pageSize = req.getCount();
		}
		int start = 0;

		int page = req.getPage();
		if (page >= 0) {
			start = page * pageSize;
		}

		StringBuilder str = new StringBuilder();
		str.append("type=").append("sub_list");
		str.append("&start=").append(start);
		str.append("&count=").append(pageSize);
		str.append("&hasmv=").append("0");
		str.append("&hasinner=").append("0");
		str.append("&kset=").append("nandroid");
		str.append("&showtype=").append("1");
		// id and digest are fixed here, whereas buildListContentUrl sends the request's list id
		// with digest 8.
		str.append("&id=").append(8);
		str.append("&digest=").append("5");

		String url = str.toString();
		Logger.info("UrlUtils", "ys:ui|get quku data url= " + str.toString());

		return buildPmiUrl(url);
	}

	public static String buildListContentUrl(GetListContentReq req) {
		int pageSize = 30;
		if (req.getCount() > 0) {
			pageSize = req.getCount();
		}
		int start = 0;

		int page = req.getPage();
		if (page >= 0) {
			start = page * pageSize;
		}

		long listid = req.getListid();

		// Positive ids go through the encoded list endpoint. Zero and negative ids build a plain
		// URL whose fid is the raw id, for example -6001 from a radio request with id 0.
		if (listid > 0) {
			StringBuilder str = new StringBuilder();
			str.append("type=").append("sub_list");
			str.append("&start=").append(start);
			str.append("&count=").append(pageSize);
			str.append("&hasmv=").append("0");
			str.append("&hasinner=").append("0");
			str.append("&kset=").append("nandroid");
			str.append("&showtype=").append("1");
			str.append("&id=").append(listid);
			str.append("&digest=").append("8");

			String url = str.toString();
			Logger.info("UrlUtils", "ys:ui|get quku data url= "
					+ str.toString());

			return buildPmiUrl(url);
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append("http://gxh2.zenrevik.cn/newradio.nr?");
			sb.append("type=4&uid=0&login=0");
			sb.append("&ver=");
			sb.append(KwInitializer.source);
			sb.append("&fid=");
			sb.append(listid);
			sb.append("&size=");
			// Only the count is sent here, defaulting to 30, so the page has no effect on this
			// URL.
			sb.append(req.getCount() > 0 ? req.getCount() : 30);
			sb.append("&kid=31052342");
			return sb.toString();
		}

	}
	
	private static String buildLoginUrl(LoginReq req) {
		StringBuffer sb = new StringBuffer();
		sb.append("http://i.zenrevik.cn/US/2014/api/login_kw_2014.jsp?");
		try {
			// A null username or password makes URLEncoder.encode throw. If encoding fails, the
			// URL is returned with no credentials at all.
			String username = URLEncoder.encode(req.getUsername(), "utf-8");
			String pass = URLEncoder.encode(req.getPassword(),"utf-8");
			sb.append("username=").append(username);
			sb.append("&password=").append(pass);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
		
	}
}
