/*
 * Drives ActivityMangaList through Launch against the local content server, which is started and
 * stopped around each test. The tests check the three-column grid, the case-blind search and its
 * reset, the toasts for no network and for no answer, and the back handling. Grid rows read as
 * name and rating joined by " | ", in the order AdapterKomikList binds them.
 */
package com.ixsaza.mangazen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixsaza.mangazen.Launch;
import com.ixsaza.mangazen.R;
import com.sun.net.httpserver.HttpServer;

import example.contenthost.ContentServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityMangaListTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void genreGridShowsThreeColumns() throws Exception {
        ActivityMangaList activity = Launch.open(ActivityMangaList.class, "GENRE", "Action").get();
        assertEquals(3, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        // Each row is the name then the rating. The adapter keeps the order it was given, so the
        // expected order is the server's.
        assertEquals(List.of("Berserk | 4.9", "Vagabond | 4.7", "Dorohedoro | 4.5"), Launch.rows(activity));
    }

    @Test
    public void searchFiltersAnyCaseAndEmptyTextShowsAll() throws Exception {
        ActivityMangaList activity = Launch.open(ActivityMangaList.class, "DAFTAR_LIST", null).get();
        // Upper-case "ER" still matches, so case is ignored; the expected rows keep the list's
        // order.
        Launch.type(activity, "ER");
        assertEquals(List.of("Berserk | 4.9", "Blue Period | 4.3", "Monster | 4.8"), Launch.rows(activity));
        Launch.type(activity, "");
        // An empty text matches every name, restoring all six entries.
        assertEquals(6, Launch.rows(activity).size());
    }

    @Test
    public void noNetworkShowsNetworkToast() throws Exception {
        // No active network info is the state that JsonUtils.isNetworkAvailable reads as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityMangaList activity = Launch.open(ActivityMangaList.class, "BEST", null).get();
        assertEquals(activity.getString(R.string.network_msg), ShadowToast.getTextOfLatestToast());
        assertNull(activity.recyclerView.getAdapter());
    }

    @Test
    public void noAnswerShowsNoDataToast() throws Exception {
        // Stopping the server before the screen opens leaves its request unanswered.
        server.stop(0);
        ActivityMangaList activity = Launch.open(ActivityMangaList.class, "BEST", null).get();
        assertEquals(activity.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchBackButtonClearsSearchAndBackKeyEndsScreen() throws Exception {
        ActivityMangaList activity = Launch.open(ActivityMangaList.class, "LATEST", null).get();
        Launch.type(activity, "monster");
        ((ViewGroup) activity.findViewById(R.id.searchView)).getChildAt(1).performClick();
        // The search bar's second child is its back button; the click should clear "monster" and
        // bring all six rows back.
        assertEquals(6, Launch.rows(activity).size());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // slide_in_left is the enter animation of the screen shown once this one finishes.
        assertEquals(R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }
}
