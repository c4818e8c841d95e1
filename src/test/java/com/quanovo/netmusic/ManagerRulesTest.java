package com.quanovo.netmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quanovo.netmusic.StandIn.Calls;
import com.quanovo.netmusic.other.NetMusicCallback;
import com.quanovo.netmusic.other.NetMusicManager;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NetMusicManager's caches and guards, and the API chooser. */
@RunWith(RobolectricTestRunner.class)
public class ManagerRulesTest {
    private NetMusicManager manager;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        manager = NetMusicManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sameKeywordObjectIsAnsweredFromTheCache() throws Exception {
        Calls cb = new Calls();
        NetMusicCallback.SearchMusicResultCallback callback = cb.as(NetMusicCallback.SearchMusicResultCallback.class);
        String keyword = new String("harbor");
        manager.searchMusic(keyword, callback);
        assertEquals(3, JobsTest.list(cb.await(1), 2).size());
        manager.searchMusic(keyword, callback);
        assertEquals(2, cb.calls.size());
        String again = new String("harbor");
        manager.searchMusic(again, callback);
        assertEquals(2, cb.calls.size());
        assertSame(again, cb.await(3)[1]);
    }

    @Test
    public void replyToAnOlderKeywordIsDropped() throws Exception {
        Calls cb = new Calls();
        NetMusicCallback.SearchMusicResultCallback callback = cb.as(NetMusicCallback.SearchMusicResultCallback.class);
        String older = new String("tide");
        String newer = new String("pier");
        manager.searchMusic(older, callback);
        manager.searchMusic(newer, callback);
        assertSame(newer, cb.await(1)[1]);
        StandIn.idleFor(300);
        assertEquals(1, cb.calls.size());
        assertEquals(Arrays.asList(2002L), JobsTest.ids(JobsTest.list(cb.calls.get(0), 2)));
    }

    @Test
    public void playlistCategoriesUnknownOrLoadedBefore() throws Exception {
        Calls cb = new Calls();
        NetMusicCallback.PlayListContentResultCallback callback = cb.as(NetMusicCallback.PlayListContentResultCallback.class);
        Field loaded = NetMusicManager.class.getDeclaredField("recommendPlayListsResult");
        loaded.setAccessible(true);
        loaded.set(manager, null);
        manager.getPlayListContentByCategoryId(999, callback);
        Calls lists = new Calls();
        manager.getRecommendPlayLists(lists.as(NetMusicCallback.RecommendPlayListsResultCallback.class));
        lists.await(1);
        manager.getPlayListContentByCategoryId(999, callback);
        StandIn.idleFor(300);
        assertTrue(cb.calls.isEmpty());

        manager.getPlayListContentByCategoryId(501, callback);
        cb.await(1);
        manager.getPlayListContentByCategoryId(502, callback);
        cb.await(2);
        manager.getPlayListContentByCategoryId(501, callback);
        assertEquals(3, cb.calls.size());
        assertEquals(Arrays.asList(1001L, 1002L, 1003L, 1032L, 2001L), JobsTest.ids(JobsTest.list(cb.calls.get(2), 2)));
    }

    @Test
    public void apiChooserRefusesAnUnknownApi() {
        assertThrows(IllegalArgumentException.class,
                () -> ApiChooser.getNetMusicInterface(RuntimeEnvironment.getApplication(), null));
    }
}
