/*
 * Builds the drawer list from the nav_drawer_labels string array, giving every row the same icon,
 * and reports each tap by adapter position, so that position is the index into the array. The host
 * must call setUp before any row is tapped, because the click handler closes the drawer through
 * the DrawerLayout and container view that setUp stores. The toggle installed by setUp ties the
 * toolbar's drawer icon to the drawer's open state.
 */
package com.alnevo.ultimodevelopers.alnevo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.adaptor.NavigationDrawerAdapter;
import com.alnevo.ultimodevelopers.alnevo.model.NavDrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation drawer: one row per title of nav_drawer_labels. A tap closes the drawer and
 * hands the row's position to the listener.
 */
public class FragmentDrawer extends Fragment {
    private RecyclerView recyclerView;
    private DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        List<NavDrawerItem> items = new ArrayList<NavDrawerItem>();
        // Rows follow the array's order, so reordering the labels changes which position each tap
        // reports.
        for (String title : getResources().getStringArray(R.array.nav_drawer_labels)) {
            items.add(new NavDrawerItem(title, R.drawable.alnevo));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new NavigationDrawerAdapter(getActivity(), items));
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The listener is set each time a row view attaches, so recycled views always
                // carry one. The position is looked up at click time rather than captured, so it
                // stays correct after recycling.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        mDrawerLayout.closeDrawer(containerView);
                        if (drawerListener != null) {
                            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for
                            // a row being removed, and the listener receives that value unchanged.
                            drawerListener.onDrawerItemSelected(row, recyclerView.getChildAdapterPosition(row));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        return recyclerView;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // fragmentId names this fragment's container in the host layout; that view is the one
        // closeDrawer closes.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(drawerToggle);
        // syncState is posted so it runs after the current layout pass, once the drawer's open or
        // closed state is settled, keeping the icon in step.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }
}
