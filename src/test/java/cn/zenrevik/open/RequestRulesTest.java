/*
 * Checks DefaultResponseHandler on unreadable and long replies, the URLs UrlBuilder makes for each
 * request type, and how RequestTask reports failed connections. Calls records each listener call
 * as its method name followed by its arguments; as the assertions use it, await(n) returns the
 * n-th recorded call.
 */
package cn.zenrevik.open;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.zenrevik.open.api.OnResultListner;
import cn.zenrevik.open.bean.Music;
import cn.zenrevik.open.exception.KwRuntimeException;
import cn.zenrevik.open.utils.http.req.AntiUrlReq;
import cn.zenrevik.open.utils.http.req.GetListContentReq;
import cn.zenrevik.open.utils.http.req.GetRadioListReq;
import cn.zenrevik.open.utils.http.req.GetRadioReq;
import cn.zenrevik.open.utils.http.req.GetSimilarSongReq;
import cn.zenrevik.open.utils.http.req.GetSongImgReq;
import cn.zenrevik.open.utils.http.req.KwReq;
import cn.zenrevik.open.utils.http.req.LoginReq;
import cn.zenrevik.open.utils.http.req.SearchReq;
import cn.zenrevik.open.utils.http.resp.KwResp;
import cn.zenrevik.open.utils.http.resp.LoginResp;
import cn.zenrevik.open.utils.http.resp.PlainTextResp;

import com.quanovo.netmusic.StandIn;
import com.quanovo.netmusic.StandIn.Calls;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the response handler, the URL builder and the request task. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    @Test
    public void handlerAnswersUnreadableText() {
        DefaultResponseHandler handler = DefaultResponseHandler.getInstance();
        // Search and similar-song requests both turn the unreadable text <html> into code 3 with
        // NO DATA.
        for (KwReq req : new KwReq[] {new SearchReq(), new GetSimilarSongReq()}) {
            KwResp resp = handler.parseText(req, "<html>");
            assertEquals(3, resp.getCode());
            assertEquals("NO DATA", resp.getMsg());
        }
        // An AntiUrlReq keeps the whole text as data with code 1, even though format= is empty.
        PlainTextResp anti = (PlainTextResp) handler.parseText(new AntiUrlReq(), "rid=1\r\nformat=\r\n");
        assertEquals(1, anti.getCode());
        assertEquals("rid=1\r\nformat=\r\n", anti.getData());
        // An unreadable login reply still becomes a LoginResp, one that is not logged in.
        LoginResp login = (LoginResp) handler.parseText(new LoginReq(), "<html>");
        assertFalse(login.isLogined());
        assertEquals("数据异常", login.getLoginStr());
    }

    @Test
    public void handlerKeepsACharacterThatCrossesItsReadBuffer() {
        // The 4 bytes of url= plus 13 bytes of prefix plus 5102 letters put the three UTF-8 bytes
        // of 中 at offsets 5119 to 5121, on both sides of offset 5120, which is 5 × 1024.
        String url = "http://music/" + "a".repeat(5102) + "中文.mp3";
        byte[] body = ("url=" + url).getBytes(StandardCharsets.UTF_8);
        PlainTextResp anti = (PlainTextResp) DefaultResponseHandler.getInstance()
                .parseStream(new AntiUrlReq(), new ByteArrayInputStream(body));
        // The handler drops the url= prefix and returns only the address, with the character
        // intact.
        assertEquals(url, anti.getData());
    }

    @Test
    public void urlBuilderRules() {
        GetSongImgReq img = new GetSongImgReq();
        img.setMusic(new Music());
        // Size types 0 and 5 are both refused with KwRuntimeException.
        for (int size : new int[] {0, 5}) {
            img.setSizeType(size);
            assertThrows(KwRuntimeException.class, () -> UrlBuilder.buildUrl(img));
        }
        // A bare KwReq has no URL form and is refused too.
        assertThrows(KwRuntimeException.class, () -> UrlBuilder.buildUrl(new KwReq()));
        String similar = UrlBuilder.buildUrl(new GetSimilarSongReq());
        assertTrue(similar, similar.contains("&encode=utf-8&user="));

        // A GetRadioReq with id 0 and count 0 asks for fid=-6001 with size=30.
        String radio = UrlBuilder.buildUrl(new GetRadioReq());
        assertTrue(radio, radio.startsWith("http://gxh2.zenrevik.cn/newradio.nr?"));
        assertTrue(radio, radio.contains("&fid=-6001&size=30&"));
        GetListContentReq list = new GetListContentReq();
        assertTrue(UrlBuilder.buildUrl(list).contains("newradio.nr?") && UrlBuilder.buildUrl(list).contains("&fid=0&"));
        list.setListid(5);
        String pmi = UrlBuilder.buildUrl(list);
        assertTrue(pmi, pmi.startsWith("http://pmi.zenrevik.cn/mobi.s?"));
        // q runs to the end of the URL, so everything after &q= is Base64-decoded and passed
        // through ByteCodec.encode once more to recover the query.
        byte[] q = Base64.getUrlDecoder().decode(pmi.substring(pmi.indexOf("&q=") + 3));
        String query = new String(ByteCodec.encode(q, q.length, ByteCodec.key1, ByteCodec.key2));
        // page 0 and count 0 appear as start=0 and count=30, and the query ends with the list id
        // and digest=8.
        assertTrue(query, query.contains("type=sub_list&start=0&count=30&") && query.endsWith("&id=5&digest=8"));
    }

    @Test
    public void networkFailuresAnswerCode2() throws Exception {
        StandIn.start();
        Calls cb = new Calls();
        GetListContentReq unknownList = new GetListContentReq();
        unknownList.setListid(999);
        new RequestTask(unknownList, cb.as(OnResultListner.class)).execute();
        // The first task makes calls 1 and 2; call 2 is onResponse, whose third element is the
        // KwResp, and the unknown list 999 answers code 2.
        assertEquals(2, ((KwResp) cb.await(2)[2]).getCode());

        String port = System.getProperty("http.proxyPort");
        // Binding port 0 picks a free port and leaving the try closes it, so nothing listens on
        // the port the proxy setting now names.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        try {
            GetRadioListReq req = new GetRadioListReq();
            new RequestTask(req, cb.as(OnResultListner.class)).execute();
            // AsyncTask runs onPreExecute inside execute on the calling thread, so the third
            // recorded call is already there without waiting.
            assertArrayEquals(new Object[] {"onRequstStart", req}, cb.calls.get(2));
            Object[] call = cb.await(4);
            assertEquals("onResponse", call[0]);
            assertEquals(2, ((KwResp) call[2]).getCode());
        } finally {
            // Restores the proxy port so later tests connect as before.
            System.setProperty("http.proxyPort", port);
        }
    }
}
