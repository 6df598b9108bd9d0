/*
 * Binds database cursor rows to news cards in a RecyclerView. The parent cursor adapter passes
 * each row to onBindViewHolder, which turns it into a FeedList and fills a NewsViewHolder's title,
 * message, author, date, favourite icon and thumbnail. onCreateViewHolder picks the card layout or
 * a loading-row layout by view type, and onBindViewHolder treats any holder that is not a
 * NewsViewHolder as that loading row. When a card's ripple animation finishes, ViewFeed opens with
 * the feed id the bind step wrote into the card's entryIdText view. lastId keeps the id of the row
 * bound most recently.
 */
package com.alnevo.ultimodevelopers.alnevo.adaptor;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.android.volley.toolbox.NetworkImageView;
import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.activity.ViewFeed;
import com.alnevo.ultimodevelopers.alnevo.model.FeedList;
import com.alnevo.ultimodevelopers.alnevo.volley.ImageCacheManager;

public class NewsRecyclerViewAdapter extends CursorRecyclerViewAdapter<RecyclerView.ViewHolder> {

    /**
     * View type values compared in onCreateViewHolder: VIEW_ITEM inflates a news card, and any
     * other value inflates the load-more row.
     */
    private final int VIEW_ITEM = 0;
    private final int VIEW_PROG = 1;
    /**
     * Updated on every bind of a news card, so it follows bind order, which depends on scrolling,
     * rather than the cursor's last row.
     */
    public String lastId;
    private Context ctx = null;
    private Cursor cursor;


    public NewsRecyclerViewAdapter(Context ctx, Cursor cursor) {
        super(ctx, cursor);
        this.ctx = ctx;
        this.cursor = cursor;
    }


    @Override
    public void changeCursor(Cursor cursor) {
        // A closed replacement cursor is ignored, so the adapter keeps showing its current one. A
        // null argument throws on isClosed.
        if (!cursor.isClosed() && cursor.getCount() >= 0)
            super.changeCursor(cursor);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Every view of the card is set or reset here, so a recycled holder shows nothing left over
     * from the row it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        if (holder instanceof NewsViewHolder) {
            FeedList myNewsItem = FeedList.fromCursor(cursor);
            lastId = myNewsItem.getFeedId();
            ((NewsViewHolder) holder).titleText.setText(Html.fromHtml(myNewsItem.getFeedTitle()));
            ((NewsViewHolder) holder).descText.setText(Html.fromHtml(myNewsItem.getFeedMessage()));

            Log.d(NewsRecyclerViewAdapter.class.getName(), "myNewsItem.getFeedMessage() " + myNewsItem.getFeedMessage());
            // Only the exact string "1" marks a favourite. Null, "0" or any other value makes the
            // icon INVISIBLE, which keeps its space in the layout.
            if (myNewsItem.getFeedFavourite() != null && myNewsItem.getFeedFavourite().equals("1")) {

                ((NewsViewHolder) holder).favouriteIcon.setVisibility(View.VISIBLE);
                ((NewsViewHolder) holder).favouriteIcon.setImageResource(R.drawable.favorite);
            } else {
                ((NewsViewHolder) holder).favouriteIcon.setVisibility(View.INVISIBLE);
            }
            ((NewsViewHolder) holder).image.setErrorImageResId(R.drawable.alnevo);
            ((NewsViewHolder) holder).entryIdText.setText(myNewsItem.getFeedId());
            ((NewsViewHolder) holder).image.setImageUrl(null, ImageCacheManager.getInstance().getImageLoader());
            // The null URL set just above clears any image or request left from the holder's
            // previous row before the new thumbnail is chosen.
            String imageName = myNewsItem.getFeedImage();
            // The match is a case-sensitive substring test anywhere in the name. "photo.png"
            // passes, while "photo.PNG", a blank name or null fall through to the app drawable as
            // the background.
            if (imageName != null && !imageName.trim().equalsIgnoreCase("") && (imageName.contains("jpg") || imageName.contains("jpeg") || imageName.contains("bmp") || imageName.contains("png"))) {
                Log.d(NewsRecyclerViewAdapter.class.getName(), "imageName>> network " + myNewsItem.getFeedId() + " -- http://app.example/media/images/thumbnail/" + imageName);
                // Only spaces are escaped, so "a b.png" is requested as "a%20b.png". Other
                // characters go into the URL unchanged.
                String newUrl = imageName.replaceAll(" ", "%20");
                ((NewsViewHolder) holder).image.setImageUrl("http://app.example/media/images/thumbnail/" + newUrl, ImageCacheManager.getInstance().getImageLoader());
            } else {
                Log.d(NewsRecyclerViewAdapter.class.getName(), "imageName>> default " + myNewsItem.getFeedId() + " -- http://app.example/media/images/thumbnail/" + imageName);
                ((NewsViewHolder) holder).image.setBackgroundResource(R.drawable.alnevo);
            }
            Log.d(NewsRecyclerViewAdapter.class.getName(), "myNewsItem.getFeedBy()--" + myNewsItem.getFeedBy());
            ((NewsViewHolder) holder).byText.setText(myNewsItem.getFeedBy());
            ((NewsViewHolder) holder).dateText.setText(myNewsItem.getFeedCreateDate());

        } else {
            ((LoadMoreNewsViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Inflates without attaching (false), because RecyclerView adds the row to the parent itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_row_item, parent, false);
            vh = new NewsViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_items, parent, false);
            vh = new LoadMoreNewsViewHolder(v);
        }
        return vh;
    }

    /**
     * Looks up all card views once per inflated row and registers itself for the ripple
     * container's completion, so opening a feed waits for the ripple animation to finish.
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, RippleView.OnRippleCompleteListener {
        CardView cardView;
        RippleView cardContainer;
        TextView titleText;
        TextView descText;
        NetworkImageView image;
        TextView byText;
        TextView dateText;
        ImageView favouriteIcon;
        TextView entryIdText;

        NewsViewHolder(View v) {
            super(v);
            cardContainer = (RippleView) v.findViewById(R.id.card_cont);
            cardView = (CardView) v.findViewById(R.id.card_view);
            titleText = (TextView) v.findViewById(R.id.news_title_text);
            descText = (TextView) v.findViewById(R.id.news_desc_text);
            image = (NetworkImageView) v.findViewById(R.id.news_image);
            // Shown while the thumbnail loads and whenever the URL is null. The bind step
            // separately sets the error image for failed loads.
            image.setDefaultImageResId(R.drawable.alnevo);
            byText = (TextView) v.findViewById(R.id.news_by);
            favouriteIcon = (ImageView) v.findViewById(R.id.imageView);
            dateText = (TextView) v.findViewById(R.id.news_dt_mon_yr);
            entryIdText = (TextView) v.findViewById(R.id.news_entry_id);

            cardContainer.setOnRippleCompleteListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent view_feed_desc = new Intent(itemView.getContext(), ViewFeed.class);
            view_feed_desc.putExtra("id", entryIdText.getText());
            itemView.getContext().startActivity(view_feed_desc);
        }

        @Override
        public void onComplete(RippleView rippleView) {

            // Puts the CharSequence from entryIdText under the "id" extra, so ViewFeed receives
            // whatever text the last bind wrote for this card.
            Intent view_feed_desc = new Intent(itemView.getContext(), ViewFeed.class);
            Log.d(NewsRecyclerViewAdapter.class.getName(), "Extra Value--- " + entryIdText.getText());
            view_feed_desc.putExtra("id", entryIdText.getText());
            itemView.getContext().startActivity(view_feed_desc);
        }

    }


    /**
     * Loading row. Binding only switches its spinner to indeterminate mode, and infoText is looked
     * up but never set in this adapter.
     */
    public static class LoadMoreNewsViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView infoText;

        LoadMoreNewsViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar2);
            infoText = (TextView) v.findViewById(R.id.textView);
        }
    }

}
