/*
 * Shows announcements in a RecyclerView, with a progress row, and asks for more data as the user
 * scrolls near the end of the list. The constructor keeps the list by reference and attaches a
 * scroll listener to the given RecyclerView. That listener reads counts from its
 * LinearLayoutManager and calls the registered OnLoadMoreListener when the last visible row nears
 * the end. A null entry in the list is drawn as a progress row and a non-null entry as an
 * announcement card. getItemViewType, onCreateViewHolder and onBindViewHolder all follow that same
 * rule, so a caller adds a progress row by inserting a null entry and notifying the adapter.
 */
package com.alnevo.ultimodevelopers.alnevo.adaptor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.helpers.OnLoadMoreListener;
import com.alnevo.ultimodevelopers.alnevo.model.AnnouncementList;

import java.util.List;

public class AnnouncementRecyclerViewAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context ctx;
    private final List<AnnouncementList> announcementLists;
    /**
     * These are the two view-type codes that getItemViewType returns and onCreateViewHolder
     * checks.
     */
    private final int VIEW_ITEM = 0;
    private final int VIEW_PROG = 1;
    private int firstVisibleItem, lastVisibleItem;
    /**
     * The load-more request fires once the last visible position is within this many positions of
     * the item count.
     */
    private int visibleThreshold = 6;
    /**
     * This is the item count recorded when the last load was seen to finish; a larger count means
     * new items arrived.
     */
    private int previousTotal = 0;
    /**
     * It starts true, so the first scroll event with any items only records the count. For
     * example, with 20 items, previousTotal becomes 20 and loading turns false, and the threshold
     * test then runs in that same call.
     */
    private boolean loading = true;
    /**
     * This may stay null. The end is still detected and loading is still set, but nothing is
     * requested.
     */
    private OnLoadMoreListener onLoadMoreListener;
    private ProgressDialog progressDialog;
    /**
     * It is refreshed on every scroll event from the layout manager, so it includes any null
     * progress entries.
     */
    private int totalItemCount;

    /**
     * The RecyclerView must already have a LinearLayoutManager set, because any other manager type
     * fails the cast below.
     */
    public AnnouncementRecyclerViewAdaptor(Context context, List<AnnouncementList> announcementLists, RecyclerView recyclerView) {
        Log.d(AnnouncementRecyclerViewAdaptor.class.getName(), "Entering Function AnnouncementRecyclerViewAdaptor constructor");
        this.ctx = context;
        this.announcementLists = announcementLists;
        // The manager is captured once here, so the listener never consults a manager set later.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                    Log.d(AnnouncementRecyclerViewAdaptor.class.getName(), "Entering Function addOnScrollListener");
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();


                // A load counts as finished only when the total grows past the recorded count. For
                // example, if previousTotal is 20 and the new total is 30, loading becomes false
                // and previousTotal becomes 30. If a load adds nothing, loading stays true and no
                // further request is made.
                if (loading && (totalItemCount > previousTotal)) {
                    loading = false;
                    previousTotal = totalItemCount;
                }

                // Triggers once the last visible position is within visibleThreshold of the end.
                // For example, with 20 items and a threshold of 6, it fires when the last visible
                // position reaches 14.
                if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {


                    Log.d(AnnouncementRecyclerViewAdaptor.class.getName(), "Entering Function addOnScrollListener" + " End Reached" + onLoadMoreListener);

                    if (onLoadMoreListener != null) {
                        Log.d(AnnouncementRecyclerViewAdaptor.class.getName(), "Entering Function addOnScrollListener" + " Load More");
                        onLoadMoreListener.onLoadMore();

                    }
                    // This is set even when no listener is registered, so no more requests fire
                    // until the item count grows.
                    loading = true;

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return announcementLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the progress row; every other entry selects the announcement card.
        return announcementLists.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CustomViewHolder) {
            Log.d(AnnouncementRecyclerViewAdaptor.class.getName(), "Entering Function onBindViewHolder");
            // The body is parsed as HTML and converted back to a plain string, so tags are dropped
            // and entities are decoded.
            AnnouncementList announcement = announcementLists.get(position);
            Log.d(AnnouncementRecyclerViewAdaptor.class.getName(), "Announcement --" + announcement.getAnnouncement());
            ((CustomViewHolder) holder).announcementText
                    .setText(Html.fromHtml(announcement.getAnnouncement()).toString());
            (((CustomViewHolder) holder).announcementId)
                    .setText(announcement.getAnnouncementId());
            (((CustomViewHolder) holder).group)
                    .setText(announcement.getAnnouncementGroup());
            // The match is case-sensitive: "High" picks technology1, "Medium" picks technology,
            // and any other value picks technology2. A null type throws here.
            if(announcement.getAnnouncementType().equals("High")){
                (((CustomViewHolder) holder).importantIcon)
                        .setImageResource(R.drawable.technology1);
            }else if(announcement.getAnnouncementType().equals("Medium")){
                (((CustomViewHolder) holder).importantIcon)
                        .setImageResource(R.drawable.technology);
            }else{
                (((CustomViewHolder) holder).importantIcon)
                        .setImageResource(R.drawable.technology2);
            }
            Log.d(AnnouncementRecyclerViewAdaptor.class.getName(), "Announcement --" + announcement.getAnnouncementDate());
            (((CustomViewHolder) holder).date)
                    .setText(announcement.getAnnouncementDate());
            (((CustomViewHolder) holder).author).setText(announcement.getAnnouncementBy());


        } else {


            // Any holder that is not a CustomViewHolder is cast to the progress holder, which
            // matches the two kinds onCreateViewHolder builds.
            LoadMoreNewsViewHolder loadMoreNewsViewHolder = ((LoadMoreNewsViewHolder) holder);
            // For the Progress Bar
            loadMoreNewsViewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Every view type other than VIEW_ITEM gets the load_more_items layout.
        if (viewType == VIEW_ITEM) {
            Log.d(AnnouncementRecyclerViewAdaptor.class.getName(), "Entering Function onCreateViewHolder -VIEW_ITEM ");
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.
                    announcement_list_item, parent, false);
            vh = new CustomViewHolder(v);
        } else {
            Log.d(AnnouncementRecyclerViewAdaptor.class.getName(), "Entering Function onCreateViewHolder- VIRE_PROG");
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_items, parent, false);
            vh = new LoadMoreNewsViewHolder(v);
        }
        return vh;
    }

    /**
     * The scroll listener reads this field on each event, so the listener can be set after
     * construction.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * It looks up the row's views once per inflated layout. Its share button sends whatever
     * announcement text the row shows at that moment.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {

        protected TextView announcementText;
        protected TextView date;
        protected TextView group;

        protected TextView author;

        protected TextView announcementId;
        protected ImageView shareIcon;
        protected ImageView importantIcon;

        CustomViewHolder(View v) {
            super(v);
            announcementId = (TextView) v.findViewById(R.id.announcement_id);
            announcementText = (TextView) v.findViewById(R.id.announcement);
            date = (TextView) v.findViewById(R.id.datecreate);
            group= (TextView) v.findViewById(R.id.announcement_group);
            author = (TextView) v.findViewById(R.id.by);

            importantIcon=(ImageView)v.findViewById(R.id.important);
            shareIcon = (ImageView) v.findViewById(R.id.share);
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    // The text is read at click time, so after the row is rebound it shares the
                    // announcement now shown rather than the first one bound.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, announcementText.getText().toString());
                    sharingIntent.setType("text/plain");
                    v.getContext().startActivity(Intent.createChooser(sharingIntent, "Share Announcement via"));

                }
            });
            importantIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }


    }

    /**
     * This holder is for the progress row, inflated from load_more_items; onBindViewHolder only
     * makes its bar indeterminate.
     */
    public static class LoadMoreNewsViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView label;

        LoadMoreNewsViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar2);
            label = (TextView) itemView.findViewById(R.id.textView);
        }
    }

}
