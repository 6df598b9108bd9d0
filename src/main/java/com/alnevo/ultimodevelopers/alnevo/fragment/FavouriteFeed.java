/*
 * Reuses the Home list with one change: loadCursor returns only the favourite feeds. FragmentMain
 * adds paging and the network refresh only when its exact class is FragmentMain, so this list
 * never fetches from the server.
 */
package com.alnevo.ultimodevelopers.alnevo.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.alnevo.ultimodevelopers.alnevo.util.FeedDBUtil;

/**
 * The feeds marked favourite, listed like Home but from the database only.
 */
public class FavouriteFeed extends FragmentMain {

    public static FavouriteFeed newInstance(String param1, String param2) {
        FavouriteFeed fragment = new FavouriteFeed();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Cursor loadCursor(FeedDBUtil feedDBUtil) {
        return feedDBUtil.getFavouriteFeedCursor();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
