package com.alnevo.ultimodevelopers.alnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alnevo.ultimodevelopers.alnevo.activity.MainActivity;
import com.alnevo.ultimodevelopers.alnevo.activity.ViewFeed;
import com.alnevo.ultimodevelopers.alnevo.util.FeedDBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedJobTest extends AppTestBase {

    @Test
    public void homeListsNewestFeeds_loadsOlderAtTheEnd_andATapOpensTheFeed() throws Exception {
        MainActivity main = openMain("9999999999");
        final RecyclerView list = main.findViewById(R.id.news_recycler_view);
        waitFor(() -> titles(list).size() >= 6);
        assertEquals("Academy news 9", titles(list).get(0));
        assertEquals("Academy news 4", titles(list).get(5));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> titles(list).contains("Academy news 3"));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        View ripple = row.findViewById(R.id.card_cont);
        long now = SystemClock.uptimeMillis();
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            ripple.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            opened = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(ViewFeed.class.getName(), opened.getComponent().getClassName());
        ViewFeed feed = Robolectric.buildActivity(ViewFeed.class, opened).setup().get();
        assertEquals("Academy news 9", ((TextView) feed.findViewById(R.id.title)).getText().toString());
        assertEquals("Editor 9", ((TextView) feed.findViewById(R.id.author)).getText().toString());
    }

    @Test
    public void likeMarksAFavourite_favouritesListOnlyMarked_andShareSendsTheText() throws Exception {
        MainActivity main = openMain("9999999999");
        waitFor(() -> titles(main.findViewById(R.id.news_recycler_view)).size() >= 6);
        assertNull(new FeedDBUtil(main).getFeedDetail("999"));
        ViewFeed feed = Robolectric.buildActivity(ViewFeed.class, new Intent().putExtra("id", "8")).setup().get();
        feed.findViewById(R.id.fab).performClick();
        tapDrawer(main, 1);
        assertEquals(Arrays.asList("Academy news 8"), titles(main.findViewById(R.id.news_recycler_view)));

        shadowOf(feed).clickMenuItem(R.id.action_share);
        Intent shared = shadowOf(feed).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Academy news 8 - \n" + ((TextView) feed.findViewById(R.id.description)).getText(),
                shared.getStringExtra(Intent.EXTRA_TEXT));

        feed.findViewById(R.id.fab).performClick();
        tapDrawer(main, 1);
        assertTrue(titles(main.findViewById(R.id.news_recycler_view)).isEmpty());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void onAScreenThatHoldsTheFirstPage_olderFeedsStillLoad() throws Exception {
        MainActivity main = openMain("9999999999");
        final RecyclerView list = main.findViewById(R.id.news_recycler_view);
        waitFor(() -> titles(list).contains("Academy news 1"));
    }

    /** The titles that the list's adapter binds, row by row. */
    private static List<String> titles(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.news_title_text);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
