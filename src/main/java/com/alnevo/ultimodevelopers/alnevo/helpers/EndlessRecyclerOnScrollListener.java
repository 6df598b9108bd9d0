package com.alnevo.ultimodevelopers.alnevo.helpers;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.alnevo.ultimodevelopers.alnevo.R;

/**
 * Scroll listener that asks the subclass for more rows when the list nears its end. It asks at
 * most once for each growth of the item count.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true;// True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
    int firstVisibleItemPosition, visibleItemCount, totalItemCount;

    private int current_page = 1;

    private boolean isLoaded;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener() {
    }

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public abstract void onLoadMore(int currentPage, int lastItemVisible);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);


        Log.d(EndlessRecyclerOnScrollListener.class.getName(), "value of dy" + dy);

        totalItemCount = mLinearLayoutManager.getItemCount();

        Log.d(EndlessRecyclerOnScrollListener.class.getName(), "in-- totalItemCount" + totalItemCount);

        visibleItemCount = recyclerView.getChildCount();
        Log.d(EndlessRecyclerOnScrollListener.class.getName(), "in-- visibleItemCount" + visibleItemCount);

        firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        Log.d(EndlessRecyclerOnScrollListener.class.getName(), "in-- firstVisibleItem" + firstVisibleItemPosition);

        int lastItemVisible = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        Log.d(EndlessRecyclerOnScrollListener.class.getName(), "in-- lastItemVisible " + lastItemVisible);

        //Checking of the End has reached
        // If the loading is done & the total items are more than existing size
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Fires when no more than visibleThreshold items lie below the visible ones. For
        // example, with 20 items, 10 of them visible from position 5, 20 - 10 <= 5 + 5.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItemPosition + visibleThreshold)) {
            Log.d(EndlessRecyclerOnScrollListener.class.getName(), " End has been reached--" + loading);
            // End has been reached
            current_page++;
            Log.d(EndlessRecyclerOnScrollListener.class.getName(), " getItem count" + recyclerView.getAdapter().getItemCount());

            int last_item_visible = mLinearLayoutManager.findLastVisibleItemPosition();

            TextView last_item = (TextView) recyclerView.getLayoutManager().findViewByPosition(last_item_visible).findViewById(R.id.news_entry_id);

            String id = last_item.getText().toString();
            Log.d(EndlessRecyclerOnScrollListener.class.getName(), " Id of the last Item" + id + "----" + mLinearLayoutManager.findLastCompletelyVisibleItemPosition());

            // The first argument is the item count at this moment, and the second is the last
            // visible position.
            onLoadMore(totalItemCount, last_item_visible);

            // Set after the callback so later scroll events do nothing until the count grows.
            loading = true;
        }

    }

}
