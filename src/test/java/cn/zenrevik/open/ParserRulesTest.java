/*
 * Feeds hand-made JSON, XML, tab-separated text and lyric replies straight to the parsers and to
 * ResponseDecoder, and checks which entries each keeps and what it fills in. ids reduces a parsed
 * list to its ids in order, so a whole result is compared in one assertion.
 */
package cn.zenrevik.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.zenrevik.open.bean.KwList;
import cn.zenrevik.open.bean.Music;
import cn.zenrevik.open.bean.MusicList;
import cn.zenrevik.open.exception.KwRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the response parsers and the lyric decoder. */
@RunWith(RobolectricTestRunner.class)
public class ParserRulesTest {
    /**
     * Radio text and plain lyric bodies are written in GBK, and the tests expect the Chinese text
     * back, so the parsers read GBK.
     */
    private static final Charset GBK = Charset.forName("GBK");

    private static List<Object> ids(List<?> items) {
        List<Object> ids = new ArrayList<>();
        for (Object item : items) {
            // Anything that is not a Music is cast to MusicList, so any other bean type here fails
            // with ClassCastException.
            ids.add(item instanceof Music ? ((Music) item).getId() : ((MusicList) item).getPlaylistid());
        }
        return ids;
    }

    @Test
    public void jsonListKeepsValidSongsAndPlaylistsOnly() {
        assertNull(JsonListParser.getInstance().parse("not json"));
        // Of six entries two survive: MUSICRID values SONG_5, MUSIC_0 and MUSIC_-3 are dropped, an
        // ARTISTID entry is dropped despite its playlistid, a playlistid entry becomes a
        // MusicList, and an entry with both MUSICRID and playlistid becomes a Music.
        KwList list = (KwList) JsonListParser.getInstance().parse("{\"PN\":2,\"TOTAL\":9,\"abslist\":["
                + "{\"MUSICRID\":\"SONG_5\"},{\"MUSICRID\":\"MUSIC_0\"},{\"MUSICRID\":\"MUSIC_-3\"},"
                + "{\"ARTISTID\":\"7\",\"playlistid\":8},"
                + "{\"playlistid\":42,\"songnum\":3,\"name\":\"L\"},"
                + "{\"MUSICRID\":\"MUSIC_7\",\"playlistid\":9,\"SONGNAME\":\"S\"}]}");
        assertEquals(2, list.getPN());
        assertEquals(9, list.getTOTAL());
        assertEquals(Arrays.asList(42L, 7L), ids(list.getAbslist()));
        // songnum is read into the list's count.
        assertEquals(3, ((MusicList) list.getAbslist().get(0)).getCount());
        assertEquals("S", ((Music) list.getAbslist().get(1)).getName());
    }

    @Test
    public void jsonMusicListPrefersMusicridThenIdThenMinusOne() {
        JsonMusicListParser parser = JsonMusicListParser.getInstance();
        // musicrid 5 wins over id 6, an id alone gives 6, and an entry with neither gets -1.
        KwList list = (KwList) parser.parse("{\"total\":3,\"musiclist\":[{\"musicrid\":5,\"id\":6},{\"id\":6},{\"name\":\"x\"}]}");
        assertEquals(Arrays.asList(5L, 6L, -1L), ids(list.getAbslist()));
        KwList none = (KwList) parser.parse("{\"total\":4}");
        assertEquals(4, none.getTOTAL());
        // Without a musiclist key the abslist stays null rather than empty, while total is still
        // read.
        assertNull(none.getAbslist());
    }

    @Test
    public void xmlKeepsMusicWithANumericRidAndRewritesPictureSuffixes() throws Exception {
        // Only the third music element has a numeric rid; the album and app elements give nothing.
        List items = XmlResultParser.parse("<root><section><music rid=\"x\" name=\"a\"/><music name=\"b\"/>"
                + "<music rid=\"12\" name=\"c\" duration=\"99\"/><album id=\"1\"/><app/></section></root>");
        assertEquals(1, items.size());
        assertEquals(12L, ((Music) items.get(0)).getId());
        assertEquals(99, ((Music) items.get(0)).getDuring());

        // radio and Songlist elements both become MusicList, and a radio id of -1 is kept.
        List lists = XmlResultParser.parse("<root><radio radio_id=\"-1\" img=\"a_120.jpg\"/>"
                + "<Songlist id=\"3\" img=\"b_150.png\"/><Songlist id=\"4\" img=\"c_100.x_120.jpg\"/>"
                + "<Songlist id=\"5\" img=\"d.jpg\"/></root>");
        assertEquals(Arrays.asList(-1L, 3L, 4L, 5L), ids(lists));
        List<String> pics = new ArrayList<>();
        for (Object list : lists) {
            pics.add(((MusicList) list).getPic());
        }
        // Only the first underscore-and-digits part becomes b: a_120.jpg gives ab.jpg,
        // c_100.x_120.jpg gives cb.x_120.jpg, and d.jpg is left alone.
        assertEquals(Arrays.asList("ab.jpg", "bb.png", "cb.x_120.jpg", "d.jpg"), pics);
    }

    @Test
    public void radioTextTakesFiveColumnDigitLinesUntilABadThreeColumnLine() {
        String text = "1\tA\t歌\tAl\t9\n-2\tA\tB\tC\tD\n3\tA\tB\tC\n\n4\tA\t44\n5\tA\tB\tC\tD\n6\tA\tB\n7\tA\tB\tC\tD\n";
        List songs = new ArrayList(RadioTxtParser.parseStream(new ByteArrayInputStream(text.getBytes(GBK))));
        assertEquals(Arrays.asList(1L, 5L), ids(songs));
        assertEquals("歌", ((Music) songs.get(0)).getName());
    }

    private static InputStream lyricResponse(String lrcx, byte[] text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The header is the TP line, seven filler lines, the lrcx flag and two more lines, each
        // ending in \r\n, with the zlib body right after the last line break.
        out.write(("TP=content\r\n1\r\n2\r\n3\r\n4\r\n5\r\n6\r\n7\r\nlrcx=" + lrcx + "\r\n8\r\n9\r\n").getBytes());
        // Closing the DeflaterOutputStream finishes the zlib stream before the bytes are taken.
        try (DeflaterOutputStream zip = new DeflaterOutputStream(out)) {
            zip.write(text);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void lyricResponsesDecodeOnlyPlainOrEncryptedContent() throws Exception {
        // TP=list and TP=none replies, which have no body, both give null.
        assertNull(ResponseDecoder.readResponse(new ByteArrayInputStream("TP=list\r\n".getBytes())));
        assertNull(ResponseDecoder.readResponse(new ByteArrayInputStream("TP=none\r\n".getBytes())));
        // lrcx=2 gives null even though the body holds text, while lrcx=0 gives the body decoded
        // as GBK.
        assertNull(ResponseDecoder.readResponse(lyricResponse("2", "歌词".getBytes(GBK))));
        assertEquals("歌词", ResponseDecoder.readResponse(lyricResponse("0", "歌词".getBytes(GBK))));
        // For lrcx=1 the body is CipherUtils.encrypt output, ASCII Base64 that GBK encoding leaves
        // byte for byte unchanged.
        byte[] encrypted = CipherUtils.encrypt("歌词", "utf-8", "yeelion").getBytes(GBK);
        assertEquals("歌词", ResponseDecoder.readResponse(lyricResponse("1", encrypted)));
    }

    @Test
    public void parserFactoryRefusesAnUnknownCode() {
        assertTrue(ParserFactory.getInstance().createParser(2) instanceof JsonMusicListParser);
        // Code 3 has no parser, so createParser throws KwRuntimeException instead of returning
        // null.
        assertThrows(KwRuntimeException.class, () -> ParserFactory.getInstance().createParser(3));
    }
}
