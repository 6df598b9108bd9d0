/*
 * Exercises the announcements screen, reached through drawer position 2, against the academy
 * server replacement. Some tests stop the shared server and bind a variant on the same port: an
 * empty data file, a file without the newest row, or a server answering 500. Each one restarts the
 * shared server in finally, so later tests and stopServer find it running. List contents are read
 * as announcement ids through ids, and waitFor lets the background loads finish.
 */
package com.alnevo.ultimodevelopers.alnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnevo.ultimodevelopers.alnevo.activity.MainActivity;
import com.alnevo.ultimodevelopers.alnevo.fragment.Announcement;
import com.alnevo.ultimodevelopers.alnevo.util.DBUtil;
import com.alnevo.ultimodevelopers.alnevo.util.FeedDBUtil;
import com.alnevo.ultimodevelopers.alnevo.util.SharedPreferenceNotification;
import com.sun.net.httpserver.HttpServer;

import academy.AcademyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementJobTest extends AppTestBase {

    @Test
    public void listsAllNewestFirst_pagesOlder_sharesText_andCleansStoredNotifications() throws Exception {
        // A stored notification id must be gone from preferences once the list has loaded.
        new SharedPreferenceNotification(context()).addNotificationId("42");
        MainActivity main = openMain("9999999999");
        tapDrawer(main, 2);
        final RecyclerView list = main.findViewById(R.id.my_recycler_view);
        // The first page holds ten announcements, newest first.
        waitFor(() -> ids(list).size() == 10);
        assertEquals(Arrays.asList("12", "11", "10", "9", "8", "7", "6", "5", "4", "3"), ids(list));
        assertNull(PreferenceManager.getDefaultSharedPreferences(context()).getStringSet("notificationId", null));

        // Scrolling to the last of the ten must fetch the next page and append the two oldest.
        list.scrollToPosition(9);
        waitFor(() -> ids(list).size() == 12);
        assertEquals(Arrays.asList("2", "1"), ids(list).subList(10, 12));

        list.scrollToPosition(0);
        // Lets the list lay out the scrolled-to rows so that a view holder exists for position 0.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share).performClick();
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Quiz contest on Friday.", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aGroupSeesItsOwnAndThoseForAll() throws Exception {
        signIn("9999999999");
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("userGroup", "Class 10").commit();
        MainActivity main = openMain("9999999999");
        tapDrawer(main, 2);
        final RecyclerView list = main.findViewById(R.id.my_recycler_view);
        waitFor(() -> !ids(list).isEmpty());
        // With the group Class 10, ids 11 and 3 are expected to be left out.
        assertEquals(Arrays.asList("12", "10", "9", "8", "7", "6", "5", "4", "2", "1"), ids(list));
    }

    @Test
    public void withNoAnnouncementsTheNoDataTextShows() throws Exception {
        // Frees the port so that the replacement server can bind it.
        stopServer();
        File empty = File.createTempFile("academy", ".txt");
        AcademyServer emptyServer = new AcademyServer(empty.getPath());
        emptyServer.start(AcademyServer.PORT);
        try {
            MainActivity main = openMain("9999999999");
            tapDrawer(main, 2);
            waitFor(() -> main.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        } finally {
            emptyServer.stop();
            startServer();
        }
    }

    @Test
    public void pullingDownFetchesNewerOnes_andOfflineShowsTheMessage() throws Exception {
        stopServer();
        File older = File.createTempFile("academy", ".txt");
        List<String> lines = new ArrayList<String>(Files.readAllLines(Paths.get("stubs/academy-data.txt")));
        // Dropping the row with id 12 makes 11 the newest on first load, so the later refresh has
        // something newer to find.
        lines.removeIf(line -> line.contains("announcement_id=12|"));
        Files.write(older.toPath(), lines);
        AcademyServer olderServer = new AcademyServer(older.getPath());
        olderServer.start(AcademyServer.PORT);
        MainActivity main;
        try {
            main = openMain("9999999999");
            tapDrawer(main, 2);
            RecyclerView list = main.findViewById(R.id.my_recycler_view);
            waitFor(() -> !ids(list).isEmpty());
            assertEquals("11", ids(list).get(0));
        } finally {
            olderServer.stop();
            startServer();
        }
        // onRefresh is called directly, as a pull-down would trigger it, and must put 12 at the
        // top.
        Announcement shown = (Announcement) shownFragment(main);
        shown.onRefresh();
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        waitFor(() -> "12".equals(ids(list).get(0)));

        stopServer();
        // This server answers every path with status 500. HTTPLoader hands back its body text, and
        // the screen must answer with the retry toast.
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", AcademyServer.PORT), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, 12);
            exchange.getResponseBody().write("Server error".getBytes());
            exchange.close();
        });
        failing.start();
        try {
            shown.onRefresh();
            waitFor(() -> "Please try again !!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            failing.stop(0);
            startServer();
        }
        // After the failed refresh, paging to older rows must still work.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> ids(list).contains("1"));

        // The shadow now reports no active network, so the refresh must show the offline toast at
        // once and leave the spinner off.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shown.onRefresh();
        assertEquals("No Network Connectivity !!", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_lay)).isRefreshing());
    }

    @Test
    public void afterANewsPushTheGroupButtonLoadsFeedsFirst() throws Exception {
        MainActivity main = openMain("9999999999");
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context());
        // Sets the loodFeeds flag, which the test treats as a news push; it must make button3
        // visible.
        prefs.edit().putBoolean("loodFeeds", true).commit();
        tapDrawer(main, 2);
        View button = main.findViewById(R.id.button3);
        assertEquals(View.VISIBLE, button.getVisibility());
        waitFor(() -> new FeedDBUtil(main).getLatestFeedEntry() != null);
        // Empties the feed table so that the click below has to fetch feeds again. Afterwards the
        // newest stored feed id must be 9, and loodFeeds and isFirstTime must both be false.
        new FeedDBUtil(main).getDBInstance().getWritableDatabase().delete(DBUtil.FeedEntry.TABLE_NAME, null, null);
        button.performClick();
        waitFor(() -> !prefs.getBoolean("loodFeeds", true));
        assertEquals("9", new FeedDBUtil(main).getLatestFeedEntry()[0]);
        assertFalse(prefs.getBoolean("isFirstTime", true));
        waitFor(() -> !ids((RecyclerView) main.findViewById(R.id.my_recycler_view)).isEmpty());
        assertEquals(View.GONE, button.getVisibility());
    }

    /**
     * A 2000dp tall screen shows the whole first page, so no scroll reaches the last row, and the
     * oldest id, 1, must load anyway.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void onAScreenThatHoldsTheFirstPage_olderOnesStillLoad() throws Exception {
        MainActivity main = openMain("9999999999");
        tapDrawer(main, 2);
        final RecyclerView list = main.findViewById(R.id.my_recycler_view);
        waitFor(() -> ids(list).contains("1"));
    }

    /**
     * Creates and binds a holder for every adapter position instead of reading laid-out children,
     * so rows off screen count. Rows whose view has no announcement_id are skipped, and a missing
     * adapter gives an empty list.
     */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<String>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView id = holder.itemView.findViewById(R.id.announcement_id);
            if (id != null) {
                ids.add(id.getText().toString());
            }
        }
        return ids;
    }
}
