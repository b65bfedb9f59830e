/*
 * Drives ActivityLatest through Launch against the local content server, which each test starts
 * before it runs and stops after. The tests check what the screen lists for each FROM mode, how
 * search narrows the list and restores it, and which toast an offline or unanswered request gives.
 * They also check when the interstitial runs and how back works. Rows are read as their texts
 * joined by " | ", so names() keeps only the part before the first separator.
 */
package com.ixsaza.mangazen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.ixsaza.mangazen.Launch;
import com.ixsaza.mangazen.R;
import com.ixsaza.mangazen.adapter.AdapterLatest;
import com.ixsaza.mangazen.adapter.AdapterListAnime;
import com.sun.net.httpserver.HttpServer;

import example.contenthost.ContentServer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityLatestTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static List<String> names(ActivityLatest activity) {
        return Launch.rows(activity).stream().map(row -> row.split(" \\| ")[0]).collect(Collectors.toList());
    }

    @Test
    public void catalogueShowsEachEntryNewestFirst() throws Exception {
        ActivityLatest activity = Launch.open(ActivityLatest.class, "HOME", null).get();
        assertTrue(activity.recyclerView.getAdapter() instanceof AdapterLatest);
        // The first row carries all five columns in the adapter's order: name, genres, status,
        // rating, views.
        assertEquals("Your Name | Movie, Romance | Completed | 4.9 | 700", Launch.rows(activity).get(0));
        // The adapter adds no sorting of its own, so the expected order is the order the server
        // answered in.
        assertEquals(List.of("Your Name", "Mushishi", "Spirited Away", "Barakamon", "Naruto", "Gintama", "One Piece"), names(activity));
    }

    @Test
    public void genreAsksForTheGivenGenre() throws Exception {
        ActivityLatest activity = Launch.open(ActivityLatest.class, "GENRE", "Comedy").get();
        assertEquals(List.of("One Piece", "Gintama", "Barakamon"), names(activity));
    }

    @Test
    public void azListShowsPlainRowsByName() throws Exception {
        ActivityLatest activity = Launch.open(ActivityLatest.class, "DAFTAR_LIST", null).get();
        // The A-Z mode swaps in the plain-row adapter, so each row is a lone name and rows()
        // returns it unsplit.
        assertTrue(activity.recyclerView.getAdapter() instanceof AdapterListAnime);
        assertEquals(List.of("Barakamon", "Gintama", "Mushishi", "Naruto", "One Piece", "Spirited Away", "Your Name"), Launch.rows(activity));
    }

    @Test
    public void searchMatchesAnyCaseAndEmptyTextShowsAll() throws Exception {
        ActivityLatest activity = Launch.open(ActivityLatest.class, "HOME", null).get();
        // Upper-case "NA" still matches "Your Name" and "Naruto", so matching ignores case, and
        // the full list's order is kept.
        Launch.type(activity, "NA");
        assertEquals(List.of("Your Name", "Naruto"), names(activity));
        // An empty text matches every name, so all seven entries return.
        Launch.type(activity, "");
        assertEquals(7, names(activity).size());
    }

    @Test
    public void noNetworkShowsNetworkToast() throws Exception {
        // No active network info is the state that JsonUtils.isNetworkAvailable reads as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityLatest activity = Launch.open(ActivityLatest.class, "HOME", null).get();
        assertEquals(activity.getString(R.string.network_msg), ShadowToast.getTextOfLatestToast());
        assertNull(activity.recyclerView.getAdapter());
    }

    @Test
    public void noAnswerShowsNoDataToast() throws Exception {
        // Stopping the server before the screen opens leaves the screen's request unanswered.
        server.stop(0);
        ActivityLatest activity = Launch.open(ActivityLatest.class, "HOME", null).get();
        assertEquals(activity.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShownOnSecondReturnOnly() throws Exception {
        ActivityController<ActivityLatest> controller = Launch.open(ActivityLatest.class, "HOME", null);
        // One full return to the screen: pause, stop, restart, start, resume.
        controller.pause().stop().restart().start().resume();
        // The first return only loads the interstitial; the show is expected only on the second
        // return.
        assertEquals(List.of("load"), adCalls());
        controller.pause().stop().restart().start().resume();
        assertEquals(List.of("load", "show"), adCalls());
    }

    private static List<String> adCalls() {
        // Each stub BSMob log line reads "load <unit>" or "show <unit>", so its first word names
        // the call.
        return ShadowLog.getLogsForTag("BSMob").stream().map(log -> log.msg.split(" ")[0]).collect(Collectors.toList());
    }

    @Test
    public void searchBackButtonClearsSearchAndBackKeyEndsScreen() throws Exception {
        ActivityLatest activity = Launch.open(ActivityLatest.class, "HOME", null).get();
        Launch.type(activity, "naruto");
        ((ViewGroup) activity.findViewById(R.id.searchView)).getChildAt(1).performClick();
        // The search bar's second child is its back button; the click should clear "naruto" and
        // bring back all seven rows.
        assertEquals(7, names(activity).size());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // slide_in_left is the enter animation of the screen shown once this one finishes.
        assertEquals(R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }
}
