/*
 * Drives the library's entry points, NetMusicManager, NetMusicApi and KWApi, end to end and checks
 * what reaches each callback. Each test records callbacks with a Calls object and waits on them
 * with await, whose result is the method name followed by the callback's arguments. setUp calls
 * StandIn.start() and takes the manager for the Robolectric application context before every test.
 * MusicUtil settings are shared between tests, so the tests that change them put them back in a
 * finally block.
 */
package com.quanovo.netmusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.zenrevik.open.api.KWApi;
import cn.zenrevik.open.api.OnResultListner;
import cn.zenrevik.open.bean.Music;
import cn.zenrevik.open.bean.MusicList;
import cn.zenrevik.open.exception.KwRuntimeException;
import cn.zenrevik.open.utils.http.req.GetRadioListReq;
import cn.zenrevik.open.utils.http.req.GetRadioReq;
import cn.zenrevik.open.utils.http.req.LoginReq;
import cn.zenrevik.open.utils.http.resp.GetMusicResp;
import cn.zenrevik.open.utils.http.resp.GetRadioListResp;
import cn.zenrevik.open.utils.http.resp.LoginResp;

import com.quanovo.netmusic.StandIn.Calls;
import com.quanovo.netmusic.bean.MusicBean;
import com.quanovo.netmusic.bean.PlayList;
import com.quanovo.netmusic.other.MusicReq;
import com.quanovo.netmusic.other.NetMusicCallback;
import com.quanovo.netmusic.other.NetMusicManager;
import com.quanovo.netmusic.request.SearchType;
import com.quanovo.netmusic.result.SearchByTypeResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every job of the library, run as an app runs it, against the music service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private Context context;
    private NetMusicManager manager;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        context = RuntimeEnvironment.getApplication();
        manager = NetMusicManager.getInstance(context);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> list(Object[] call, int index) {
        return (List<T>) call[index];
    }

    static List<Object> ids(List<MusicBean> beans) {
        List<Object> ids = new ArrayList<>();
        for (MusicBean bean : beans) {
            ids.add(bean.mResId);
        }
        return ids;
    }

    @Test
    public void searchMusicAndItsNextPage() throws Exception {
        Calls cb = new Calls();
        // new String makes a distinct instance, so assertSame below proves the callback hands back
        // the very object passed in.
        String keyword = new String("rain");
        manager.searchMusic(keyword, cb.as(NetMusicCallback.SearchMusicResultCallback.class));
        Object[] first = cb.await(1);
        assertEquals("onSearchSucceed", first[0]);
        assertSame(keyword, first[1]);
        List<MusicBean> page = list(first, 2);
        assertEquals(30, page.size());
        assertEquals("Rain Song 01", page.get(0).mTitle);
        assertEquals(181, page.get(0).mDuration);

        // The next page goes to the callback given to searchMusic; none is passed here.
        manager.getNextPageSearchMusic();
        List<MusicBean> all = list(cb.await(2), 2);
        // The second call carries all 37 songs so far, the 30 of the first page plus 7 more, not
        // only the new page.
        assertEquals(37, all.size());
        assertEquals("Rain Coat", all.get(36).mTitle);
        assertEquals("Harbor Lights", all.get(36).mArtist);
    }

    @Test
    public void sameTitleSearchAndItsNextPage() throws Exception {
        Calls cb = new Calls();
        manager.searchSameTitleMusic(new String("Rain Song"), cb.as(NetMusicCallback.SearchMusicResultCallback.class));
        assertEquals(30, list(cb.await(1), 2).size());
        manager.getNextPageSameTitleMusic();
        List<MusicBean> all = list(cb.await(2), 2);
        // 30 from the first page plus one more, whose id 1031 sits at index 30.
        assertEquals(31, all.size());
        assertEquals(1031L, all.get(30).mResId);
    }

    @Test
    public void searchByTypeGivesTheSongsOfMatchingPlaylists() throws Exception {
        Calls cb = new Calls();
        // Page 0 with 30 per page; the result is the callback's first argument.
        NetMusicApi.getInstance(context).searchMusicByType("rainy", SearchType.TYPE_ALBUM, 0, 30,
                cb.as(NetMusicResultCallback.SearchMusicByTypeResultCallback.class));
        SearchByTypeResult result = (SearchByTypeResult) cb.await(1)[1];
        assertEquals(1, result.mResponseCode);
        assertSame(SearchType.TYPE_ALBUM, result.searchType);
        // mCount equals the five songs collected from the matching playlists.
        assertEquals(5, result.mCount);
        assertEquals(Arrays.asList(1001L, 1002L, 1003L, 1032L, 2001L), ids(result.getItems()));
    }

    @Test
    public void similarSongsByTitleAndByResIdWithNextPage() throws Exception {
        Calls cb = new Calls();
        NetMusicCallback.SimilarMusicResultCallback callback = cb.as(NetMusicCallback.SimilarMusicResultCallback.class);
        // By title and artist the similar songs are 2002 and 2003; the list is the callback's
        // first argument, not its second.
        manager.searchSimilarMusic(new MusicReq("Morning Tide", "Harbor Lights"), callback);
        assertEquals(Arrays.asList(2002L, 2003L), ids(list(cb.await(1), 1)));

        // The same callback is reused, so the answer by res id 1032 is call 2 and its next page is
        // call 3.
        manager.searchSimilarMusic(new MusicReq(1032), callback);
        List<MusicBean> page = list(cb.await(2), 1);
        assertEquals(30, page.size());
        assertEquals(1001L, page.get(0).mResId);
        manager.getNextPageSimilarMusic();
        List<MusicBean> all = list(cb.await(3), 1);
        // 30 + 3 = 33 songs once the next page is added.
        assertEquals(33, all.size());
        assertEquals("听雨", all.get(32).mTitle);
    }

    @Test
    public void playAddressFollowsTheQuality() throws Exception {
        Calls cb = new Calls();
        NetMusicCallback.MusicUrlResultCallback callback = cb.as(NetMusicCallback.MusicUrlResultCallback.class);
        MusicReq byId = new MusicReq(1001);
        MusicReq byTitle = new MusicReq("Blue Pier", "Harbor Lights");
        try {
            // MusicUtil is a singleton, so the chosen quality stays in force for later tests
            // unless the finally block resets it.
            MusicUtil.getInstance().setQuality(MusicUtil.Quality.HIGH);
            manager.getMusicUrl(byId, callback);
            // HIGH gives the .ape file and LOW the .mp3 file of song 1001.
            assertArrayEquals(new Object[] {"onMusicUrlSucceed", byId, "http://files.music.test/1001.ape"}, cb.await(1));
            MusicUtil.getInstance().setQuality(MusicUtil.Quality.LOW);
            manager.getMusicUrl(byId, callback);
            assertArrayEquals(new Object[] {"onMusicUrlSucceed", byId, "http://files.music.test/1001.mp3"}, cb.await(2));
            manager.getMusicUrl(byTitle, callback);
            // The title and artist lookup resolves to song 2002.
            assertArrayEquals(new Object[] {"onMusicUrlSucceed", byTitle, "http://files.music.test/2002.acc"}, cb.await(3));
        } finally {
            MusicUtil.getInstance().setQuality(MusicUtil.Quality.LOW);
        }
    }

    @Test
    public void lyricPlainEncryptedAndNone() throws Exception {
        Calls cb = new Calls();
        NetMusicCallback.MusicLrcResultCallback callback = cb.as(NetMusicCallback.MusicLrcResultCallback.class);
        // Songs 1032 and 1001 come back with their lyric text as the callback's second argument.
        manager.getMusicLyric(new MusicReq(1032), callback);
        assertEquals("[00:00.50]雨夜\n[00:03.00]灯火阑珊", cb.await(1)[2]);
        manager.getMusicLyric(new MusicReq(1001), callback);
        assertEquals("[00:01.00]雨落在窗前\n[00:05.00]Rain on the window", cb.await(2)[2]);
        manager.getMusicLyric(new MusicReq(1002), callback);
        assertEquals("onMusicLrcSucceed", cb.await(3)[0]);
        // Song 1002 still reports success, with a null lyric rather than a failure callback;
        // await(3) returns the same call both times.
        assertNull(cb.await(3)[2]);
    }

    @Test
    public void albumPictureAddressFollowsTheImageSize() throws Exception {
        Calls cb = new Calls();
        NetMusicCallback.MusicAlbumUrlResultCallback callback = cb.as(NetMusicCallback.MusicAlbumUrlResultCallback.class);
        try {
            MusicUtil.getInstance().setImageSize(MusicUtil.ImgSize.SMALL);
            manager.getMusicAlbumUrl(new MusicReq(1001), callback);
            // SMALL asks for the _70 picture and BIGGER for _320.
            assertEquals("http://img.music.test/pic/1001_70.jpg", cb.await(1)[2]);
            MusicUtil.getInstance().setImageSize(MusicUtil.ImgSize.BIGGER);
            manager.getMusicAlbumUrl(new MusicReq(1001), callback);
            assertEquals("http://img.music.test/pic/1001_320.jpg", cb.await(2)[2]);
        } finally {
            // Puts the image size back to BIG for the tests that follow.
            MusicUtil.getInstance().setImageSize(MusicUtil.ImgSize.BIG);
        }
    }

    @Test
    public void recommendedSongsComeFromRadio6001() throws Exception {
        Calls cb = new Calls();
        manager.getRecommendMusic(cb.as(NetMusicCallback.RecommendMusicResultCallback.class));
        List<MusicBean> songs = list(cb.await(1), 1);
        // Six songs, checked in order; the list is the callback's first argument.
        assertEquals(Arrays.asList(3001L, 3002L, 3003L, 3004L, 1032L, 1001L), ids(songs));
        assertEquals("夜空", songs.get(0).mTitle);
        assertEquals("周明", songs.get(0).mArtist);
    }

    @Test
    public void recommendedPlaylistsWithTheirPictureSuffixRewritten() throws Exception {
        Calls cb = new Calls();
        manager.getRecommendPlayLists(cb.as(NetMusicCallback.RecommendPlayListsResultCallback.class));
        List<PlayList> lists = list(cb.await(1), 1);
        assertEquals(2, lists.size());
        assertEquals(501L, lists.get(0).playlistid);
        assertEquals("Rainy Day Mix", lists.get(0).name);
        // The list picture's size suffix has been replaced by b, as the XML parser does.
        assertEquals("http://img.music.test/list/501b.jpg", lists.get(0).pic);
        assertEquals("城市夜晚", lists.get(1).name);
        assertEquals("http://img.music.test/list/502b.jpg", lists.get(1).pic);
    }

    @Test
    public void playlistContentAfterTheRecommendedPlaylists() throws Exception {
        Calls lists = new Calls();
        manager.getRecommendPlayLists(lists.as(NetMusicCallback.RecommendPlayListsResultCallback.class));
        // The content request is made only after the recommended playlists have arrived.
        lists.await(1);
        Calls cb = new Calls();
        manager.getPlayListContentByCategoryId(502, cb.as(NetMusicCallback.PlayListContentResultCallback.class));
        Object[] call = cb.await(1);
        assertEquals("onPlayListContentSucceed", call[0]);
        // The id comes back boxed as a Long, so it is compared with 502L; 502 would box to an
        // Integer and fail.
        assertEquals(502L, call[1]);
        List<MusicBean> songs = list(call, 2);
        assertEquals(Arrays.asList(3001L, 3002L, 3003L, 3004L), ids(songs));
        assertEquals("小城故事", songs.get(2).mTitle);
    }

    @Test
    public void radioListAndOneRadiosSongs() throws Exception {
        Calls cb = new Calls();
        OnResultListner listener = cb.as(OnResultListner.class);
        GetRadioListReq listReq = new GetRadioListReq();
        KWApi.getInstance().getRadioList(listReq, listener);
        // The start callback is already recorded when getRadioList returns, so it is checked
        // without waiting.
        assertArrayEquals(new Object[] {"onRequstStart", listReq}, cb.calls.get(0));
        GetRadioListResp listResp = (GetRadioListResp) cb.await(2)[2];
        assertEquals(1, listResp.getCode());
        List<MusicList> radios = listResp.getMusiclists();
        assertEquals(-6001L, radios.get(0).getPlaylistid());
        assertEquals("今日推荐", radios.get(0).getName());
        // The radio picture also has its size suffix rewritten to b.
        assertEquals("http://img.music.test/radio/6001b.jpg", radios.get(0).getPic());
        assertEquals(-6002L, radios.get(1).getPlaylistid());

        GetRadioReq radioReq = new GetRadioReq();
        // The second radio's negative id, -6002, is passed on as the radio to play.
        radioReq.setId(radios.get(1).getPlaylistid());
        radioReq.setCount(3);
        KWApi.getInstance().getRadio(radioReq, listener);
        // The list request made calls 1 and 2, so call 4 is the radio's response; three songs
        // match the count of 3.
        List<Music> songs = ((GetMusicResp) cb.await(4)[2]).getMuscis();
        assertEquals(3, songs.size());
        assertEquals(1003L, songs.get(2).getId());
        assertEquals("Lin Yu", songs.get(2).getArtist());
    }

    @Test
    public void loginChecksTheAccount() throws Exception {
        Calls cb = new Calls();
        LoginReq req = new LoginReq();
        req.setUsername("listener");
        req.setPassword("secret");
        KWApi.getInstance().login(req, cb.as(OnResultListner.class));
        // Calls 1 and 2 belong to the first login, so call 4 below is the answer to the wrong
        // password.
        LoginResp ok = (LoginResp) cb.await(2)[2];
        assertTrue(ok.isLogined());
        assertEquals("welcome listener", ok.getLoginStr());

        req.setPassword("guess");
        KWApi.getInstance().login(req, cb.as(OnResultListner.class));
        LoginResp refused = (LoginResp) cb.await(4)[2];
        assertFalse(refused.isLogined());
        assertEquals("wrong username or password", refused.getLoginStr());
    }

    @Test
    public void initRefusesANullContextAndAnEmptyPartnerName() {
        assertEquals("context is null!", assertThrows(KwRuntimeException.class,
                () -> KWApi.getInstance().init(null, "partner", "key")).getMessage());
        // Both checks throw KwRuntimeException from init; a partner name of a single space counts
        // as wrong, just like an empty one.
        assertEquals("partnerName is wrong!", assertThrows(KwRuntimeException.class,
                () -> KWApi.getInstance().init(context, " ", "key")).getMessage());
    }
}
