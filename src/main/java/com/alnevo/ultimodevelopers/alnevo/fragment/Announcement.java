/*
 * Shows a paged list of announcements in a RecyclerView with swipe-to-refresh. All network work
 * runs in AsyncTasks whose results come back on the main thread. With a connection, creation
 * either loads the first page at once through GetAnnouncement or, while LOAD_FEEDS is true, shows
 * a group message and button whose GetGroup task loads feeds, clears the flags and then starts
 * GetAnnouncement. When the adapter calls its load-more listener, the last announcement id is
 * recorded and GetOldAnnouncement appends the next page behind a null placeholder. A swipe runs
 * GetNewAnnouncement, which replaces both list and adapter. The tasks share the list, its adapter
 * and the running flag as fields.
 */
package com.alnevo.ultimodevelopers.alnevo.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.adaptor.AnnouncementRecyclerViewAdaptor;
import com.alnevo.ultimodevelopers.alnevo.helpers.OnLoadMoreListener;
import com.alnevo.ultimodevelopers.alnevo.model.AnnouncementList;
import com.alnevo.ultimodevelopers.alnevo.util.AnnouncementLoader;
import com.alnevo.ultimodevelopers.alnevo.util.ApplicationProperties;
import com.alnevo.ultimodevelopers.alnevo.util.FeedLoaderAsynTask;
import com.alnevo.ultimodevelopers.alnevo.util.HTTPLoader;
import com.alnevo.ultimodevelopers.alnevo.util.SharedPreferenceNotification;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Announcement.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Announcement#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Announcement extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Replaced by each successful GetAnnouncement or GetNewAnnouncement, so the load-more listener
     * must be set again on every new instance.
     */
    private AnnouncementRecyclerViewAdaptor announcementRecyclerViewAdapter;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static boolean activityStarted;
    /**
     * Static, so one value is shared by all instances. It is set true in onStart and onResume, and
     * false in onPause, onStop and onDetach.
     */
    public static boolean isAnnouncementFragmentActive;
    /**
     * Id of the last real announcement, used as the paging key by GetOldAnnouncement. It is left
     * unchanged when the list's last item is the null placeholder.
     */
    private String lastId;
    private String mParam1;
    private String mParam2;
    private ProgressBar progressBar;
    private TextView nodata;
    private LinearLayoutManager llm;
    private RecyclerView recyclerView;
    private TextView groupMessage;
    private Button checkGroup;
    private OnFragmentInteractionListener mListener;
    /**
     * Backs the adapter directly and may end with one null placeholder while an older page loads.
     * Both first-page and refresh tasks replace the whole list.
     */
    private List<AnnouncementList> announcementLists;
    /**
     * Written on the background thread by GetOldAnnouncement and read in its completion on the
     * main thread.
     */
    private List<AnnouncementList> announcementListsOld;
    /**
     * Set before an older-page task starts, and cleared on every path of its completion, including
     * the early return after a refresh.
     */
    private boolean isGetOldTaskRunning = false;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Appends a null placeholder at the end and notifies its insertion. onOldAnnouncementsLoaded
     * removes it again, unless a refresh has replaced the list meanwhile. The running flag stops
     * a second call from adding another placeholder before that.
     */
    private void loadDatafromServer() {
        if (!isGetOldTaskRunning) {
            Log.d(Announcement.class.getName(), "Entering Function onLoadMore Announcement");
            // After the add, size()-1 is the placeholder's index: a list of 20 becomes 21, and
            // insertion at index 20 is announced.
            announcementLists.add(null);
            announcementRecyclerViewAdapter.notifyItemInserted(announcementLists.size() - 1);
            isGetOldTaskRunning = true;
            new GetOldAnnouncement().execute(lastId);
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Announcement.
     */
    public static Announcement newInstance(String param1, String param2) {
        Announcement fragment = new Announcement();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after each adapter is created, because the listener is stored on the adapter
     * instance, not on the RecyclerView.
     */
    private void setScrollListener() {

        announcementRecyclerViewAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // If the last item is the placeholder, a load is already pending. lastId stays as
                // it was, and loadDatafromServer returns at once because the running flag is set.
                AnnouncementList lastItem = announcementLists.get(announcementLists.size() - 1);
                if (lastItem != null)
                    lastId = lastItem.getAnnouncementId();
                loadDatafromServer();
            }
        });
    }

    public Announcement() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards to the host only while attached, since onDetach clears mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_announcement, container, false);
        groupMessage = (TextView) view.findViewById(R.id.textView2);
        checkGroup = (Button) view.findViewById(R.id.button3);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        nodata = (TextView) view.findViewById(R.id.nodata);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_lay);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        llm = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(llm);
        // Without a connection nothing loads and only a toast appears. The button listener below
        // is still attached.
        if (HTTPLoader.isConnectingToInternet(getActivity().getApplicationContext())) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            Log.d(Announcement.class.getName(), "sharedPreferences.getBoolean(ApplicationProperties.LOAD_FEEDS,true)--" + sharedPreferences.getBoolean(ApplicationProperties.LOAD_FEEDS, true));
            // An unset LOAD_FEEDS counts as false here, so announcements load directly. When it
            // is true, the group message and check button are shown instead.
            if (sharedPreferences.getBoolean(ApplicationProperties.LOAD_FEEDS, false)) {
                groupMessage.setVisibility(View.VISIBLE);
                checkGroup.setVisibility(View.VISIBLE);
            } else {
                new GetAnnouncement().execute();
            }
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "No Network Connectivity !!", Toast.LENGTH_LONG).show();
        }
        // Runs GetGroup, which loads feeds and then clears LOAD_FEEDS.
        checkGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GetGroup().execute();
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        isAnnouncementFragmentActive = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isAnnouncementFragmentActive = false;
    }

    @Override
    public void onRefresh() {
        Log.d(Announcement.class.getName(), "onRefesh function called");
        if (swipeRefreshLayout != null) {
            if (HTTPLoader.isConnectingToInternet(getActivity().getApplicationContext())) {
                Log.d(Announcement.class.getName(), "GetAnnouncement function called");
                new GetNewAnnouncement().execute();
            } else {
                Toast.makeText(getActivity().getApplicationContext(), "No Network Connectivity !!", Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isAnnouncementFragmentActive = true;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onStart() {
        super.onStart();
        isAnnouncementFragmentActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isAnnouncementFragmentActive = false;
    }


    /**
     * Loads the page older than lastId in the background, then on the main thread swaps the
     * placeholder for the results. A failure toasts and leaves the list as it was.
     */
    private class GetOldAnnouncement extends AsyncTask<String, Void, String> {
        // The list that got the placeholder. A refresh meanwhile replaces announcementLists.
        private final List<AnnouncementList> pagedLists = announcementLists;


        protected String loadOldAnnouncements(String... urls) {
            Log.d(Announcement.class.getName(), "doInBackround Async task--GetOldAnnouncement");
            // Reads lastId from the field rather than the task argument. A null return means
            // failure, while an empty list counts as success and appends nothing.
            announcementListsOld = new AnnouncementLoader().loadOldAnnouncementContentFromURL(getActivity().getApplicationContext(), lastId);
            if (announcementListsOld != null) {
                return "ok";

            } else {
                return "null";
            }

        }

        protected void onOldAnnouncementsLoaded(String result) {
            super.onPostExecute(result);
            Log.d(Announcement.class.getName(), "OnPostExcetue Async task");
            // A refresh swapped in a new list, and the placeholder belongs to the discarded one.
            // Nothing is removed or appended; only the running flag is cleared so paging can start
            // again.
            if (pagedLists != announcementLists) {
                isGetOldTaskRunning = false;
                return;
            }

            // Removes the placeholder from the end. After removal, size() equals its old index: 21
            // items become 20, and removal at index 20 is reported.
            announcementLists.remove(announcementLists.size() - 1);
            announcementRecyclerViewAdapter.notifyItemRemoved(announcementLists.size());

            if (!result.equals("null")) {
                // An empty page adds nothing, and the next load-more asks again with the same
                // lastId, because the last item has not changed.
                announcementLists.addAll(announcementListsOld);
                announcementRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "Please try again !!", Toast.LENGTH_SHORT).show();
            }
            isGetOldTaskRunning = false;
        }

        @Override
        protected String doInBackground(String... url) {
            return loadOldAnnouncements(url);
        }

        @Override
        protected void onPostExecute(String result) {
            onOldAnnouncementsLoaded(result);
        }

        @Override
        protected void onPreExecute() {
            Log.d(FragmentMain.class.getName(), "OnPrexcute Async task--GetOldAnnouncement()");
        }
    }

    /**
     * Swipe-to-refresh task. It fetches the first page again and, only on success, installs a new
     * list and adapter. The nodata text and progress bar are not touched.
     */
    private class GetNewAnnouncement extends AsyncTask<String, Void, String> {
        private List<AnnouncementList> newAnnouncementLists;


        protected String loadNewAnnouncements(String... urls) {
            Log.d(Announcement.class.getName(), "doInBackround Async task--GetAnnouncement");
            // The loaded list replaces the shown one in onNewAnnouncementsLoaded, and only on
            // success. An empty list counts as success here, unlike in GetAnnouncement.
            newAnnouncementLists = new AnnouncementLoader().loadAnnouncementContentFromURL(getActivity().getApplicationContext());

            if (newAnnouncementLists != null) {
                return "ok";
            } else {
                return "null";
            }
        }

        protected void onNewAnnouncementsLoaded(String result) {
            super.onPostExecute(result);
            Log.d(Announcement.class.getName(), "OnPostExcetue Async task");
            // The refresh spinner stops whatever the result, so a failed refresh shows only the
            // toast.
            swipeRefreshLayout.setRefreshing(false);
            if (!result.equals("null")) {
                // Replacing the field makes any older-page task still running see a different list
                // and skip its placeholder removal.
                announcementLists = newAnnouncementLists;
                announcementRecyclerViewAdapter = new AnnouncementRecyclerViewAdaptor(getActivity(), announcementLists, recyclerView);
                recyclerView.setAdapter(announcementRecyclerViewAdapter);
                setScrollListener();
            } else {
                Toast.makeText(getActivity(), "Please try again !!", Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        protected String doInBackground(String... url) {
            return loadNewAnnouncements(url);
        }

        @Override
        protected void onPostExecute(String result) {
            onNewAnnouncementsLoaded(result);
        }

        @Override
        protected void onPreExecute() {
            Log.d(FragmentMain.class.getName(), "OnPrexcute Async task--GetAnnouncement()");
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * First-page task. It shows the progress bar while working, and shows the nodata text when the
     * result is null or empty.
     */
    private class GetAnnouncement extends AsyncTask<String, Void, String> {


        protected String loadAnnouncements(String... urls) {
            // Runs cleanNotification on the stored notifications before each first-page fetch, on
            // the background thread.
            new SharedPreferenceNotification(getActivity().getApplicationContext()).cleanNotification();
            Log.d(Announcement.class.getName(), "doInBackround Async task--GetAnnouncement");
            // Assigned on the background thread, and handed to a new adapter only in
            // onAnnouncementsLoaded on the main thread.
            announcementLists = new AnnouncementLoader().loadAnnouncementContentFromURL(getActivity().getApplicationContext());

            if (announcementLists != null && announcementLists.size() > 0) {
                return "ok";
            } else {
                return "null";
            }
        }

        protected void onAnnouncementsLoaded(String result) {
            super.onPostExecute(result);
            Log.d(Announcement.class.getName(), "OnPostExcetue Async task" + result);
            progressBar.setVisibility(View.INVISIBLE);
            if (!result.equals("null")) {
                nodata.setVisibility(View.INVISIBLE);
                announcementRecyclerViewAdapter = new AnnouncementRecyclerViewAdaptor(getActivity(), announcementLists, recyclerView);
                recyclerView.setAdapter(announcementRecyclerViewAdapter);
                setScrollListener();
            } else {
                nodata.setVisibility(View.VISIBLE);
            }


        }

        @Override
        protected String doInBackground(String... url) {
            return loadAnnouncements(url);
        }

        @Override
        protected void onPostExecute(String result) {
            onAnnouncementsLoaded(result);
        }

        @Override
        protected void onPreExecute() {
            Log.d(FragmentMain.class.getName(), "OnPrexcute Async task--GetAnnouncement()");
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs from the check button. It loads feeds when LOAD_FEEDS allows it, then clears the
     * first-time and feed flags, hides the button and message, and starts the first-page load.
     */
    private class GetGroup extends AsyncTask<String, Void, String> {


        protected String fetchGroupFeeds(String... urls) {
            Log.d(FragmentMain.class.getName(), "doInBackround Async task--GetAnnouncement");
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Feeds are loaded only while LOAD_FEEDS is true. An unset key counts as true here.
            if (sharedPreferences.getBoolean(ApplicationProperties.LOAD_FEEDS, true)) {
                new FeedLoaderAsynTask().loadFeedsContentFromURL(getActivity().getApplicationContext());
            }

            // Always returns "ok", so onGroupChecked runs the same way whether or not feeds were
            // loaded.
            return "ok";
        }

        protected void onGroupChecked(String result) {
            super.onPostExecute(result);
            Log.d(FragmentMain.class.getName(), "OnPostExcetue Async task");
            progressBar.setVisibility(View.INVISIBLE);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // Both flags are cleared and committed synchronously, and the announcements then load
            // in place of the group message and button.
            if (sharedPreferences.getBoolean(ApplicationProperties.LOAD_FEEDS, true)) {
                Log.d(FragmentMain.class.getName(), "First tym loaded calling service");
                SharedPreferences.Editor mEdit = sharedPreferences.edit();
                mEdit.putBoolean(ApplicationProperties.IS_FIRST_TIME, false);
                mEdit.putBoolean(ApplicationProperties.LOAD_FEEDS, false);
                mEdit.commit();
            }
            groupMessage.setVisibility(View.GONE);
            checkGroup.setVisibility(View.GONE);
            // The first page then loads, and GetAnnouncement shows the progress bar again until it
            // completes.
            new GetAnnouncement().execute();
        }

        @Override
        protected String doInBackground(String... url) {
            return fetchGroupFeeds(url);
        }

        @Override
        protected void onPostExecute(String result) {
            onGroupChecked(result);
        }

        @Override
        protected void onPreExecute() {
            Log.d(FragmentMain.class.getName(), "OnPrexcute Async task--GetAnnouncement()");
            // The progress bar stays hidden. The disabled button with its changed text is the only
            // sign of work, and the button is never re-enabled because completion hides it.
            progressBar.setVisibility(View.INVISIBLE);
            checkGroup.setText("Checking... ");
            checkGroup.setEnabled(false);
        }
    }


}
