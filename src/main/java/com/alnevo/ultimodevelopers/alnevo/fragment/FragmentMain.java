/*
 * Shows stored feeds through NewsRecyclerViewAdapter, with the cursor chosen by the overridable
 * loadCursor. Only an exact FragmentMain talks to the server. When connected, it fetches newer
 * feeds on creation, and its endless-scroll listener fetches older ones when the end is reached.
 * Each fetch runs in LoadFeeds, which writes to the database in the background and then swaps a
 * fresh cursor into the adapter on the main thread, closing the old one.
 */
package com.alnevo.ultimodevelopers.alnevo.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.adaptor.NewsRecyclerViewAdapter;
import com.alnevo.ultimodevelopers.alnevo.helpers.EndlessRecyclerOnScrollListener;
import com.alnevo.ultimodevelopers.alnevo.util.FeedDBUtil;
import com.alnevo.ultimodevelopers.alnevo.util.FeedLoaderAsynTask;
import com.alnevo.ultimodevelopers.alnevo.util.HTTPLoader;

/**
 * Home: the news feeds stored by FeedDBUtil, newest first. Opening it fetches newer feeds when
 * connected, and scrolling to the end fetches the older page.
 */
public class FragmentMain extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private OnFragmentInteractionListener mListener;
    protected NewsRecyclerViewAdapter adapter;
    protected RecyclerView recyclerView;

    public static FragmentMain newInstance(String param1, String param2) {
        FragmentMain fragment = new FragmentMain();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Subclasses override this to choose which stored feeds appear; it is called once per view
     * creation with a fresh FeedDBUtil.
     */
    protected Cursor loadCursor(FeedDBUtil feedDBUtil) {
        return feedDBUtil.getFeedCursor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_main, container, false);
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new NewsRecyclerViewAdapter(getActivity(), loadCursor(new FeedDBUtil(getActivity())));
        recyclerView.setAdapter(adapter);
        // An exact class test rather than instanceof, so subclasses such as FavouriteFeed get
        // neither paging nor the refresh.
        if (getClass() == FragmentMain.class) {
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(llm) {
                @Override
                public void onLoadMore(int currentPage, int lastItemVisible) {
                    // currentPage becomes shown, which picks the cursor once the older feeds are
                    // stored.
                    new LoadFeeds(true, currentPage).execute();
                }
            });
            // Without a connection the list shows only what the database already holds.
            if (HTTPLoader.isConnectingToInternet(getActivity().getApplicationContext())) {
                new LoadFeeds(false, 0).execute();
            }
        }
        return recyclerView;
    }

    private class LoadFeeds extends AsyncTask<Void, Void, Void> {
        /**
         * older selects between the two loader calls and the two cursors; shown matters only when
         * older is true.
         */
        private final boolean older;
        private final int shown;

        LoadFeeds(boolean older, int shown) {
            this.older = older;
            this.shown = shown;
        }

        @Override
        protected Void doInBackground(Void... args) {
            FeedLoaderAsynTask loader = new FeedLoaderAsynTask();
            if (older) {
                loader.loadOlderFeedsContentFromURL(recyclerView.getContext().getApplicationContext());
            } else {
                loader.loadFeedsContentFromURL(recyclerView.getContext().getApplicationContext());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            FeedDBUtil feedDBUtil = new FeedDBUtil(recyclerView.getContext());
            // After a newer-feeds fetch the full feed cursor is reloaded, while an older fetch
            // uses getNextFeedCursor(shown). In both cases changeCursor closes the cursor
            // previously shown.
            adapter.changeCursor(older ? feedDBUtil.getNextFeedCursor(shown) : feedDBUtil.getFeedCursor());
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
