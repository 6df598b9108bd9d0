/*
 * Shows one news entry, looked up in the local feed database by the "id" extra, with its title,
 * HTML description, full image, author and date. The user can toggle it as a favourite and share
 * its text. onCreate loads the entry through FeedDBUtil and, if none is found, shows a toast and
 * finishes. The favourite state lives in feedFavouriteValue and drives the FAB icon; it changes
 * only when the database write reports a non-zero result. The like button dims, then after a
 * second on a worker thread it is restored on the UI thread and plays the grow/shrink animation.
 */
package com.alnevo.ultimodevelopers.alnevo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.model.FeedList;
import com.alnevo.ultimodevelopers.alnevo.util.FeedDBUtil;
import com.alnevo.ultimodevelopers.alnevo.volley.ImageCacheManager;

public class ViewFeed extends AppCompatActivity {
    private static boolean activityStarted = false;
    /**
     * Assembled at the end of onCreate and played by the like button's delayed UI-thread task.
     */
    private AnimationSet growShrink;
    private ImageView image;
    private ImageView likeBtn;
    private FeedList feed;
    private String feedId;
    private TextView feedTitle;
    private TextView feedDescription;
    private TextView feedAuthor;
    private TextView feedDate;
    /**
     * 0 means not a favourite and any other value means favourite; it is parsed from the stored
     * string and updated only after a successful write.
     */
    private Integer feedFavouriteValue;
    private FloatingActionButton feedFavourite;
    private NetworkImageView fullImage;

    /**
     * Must run after setSupportActionBar so that the action bar being configured is the toolbar.
     */
    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_feed);
        // This id is used both for the detail lookup and for later favourite writes.
        feedId = getIntent().getStringExtra("id");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        setupToolbar();
        feedTitle = (TextView) findViewById(R.id.title);
        fullImage = (NetworkImageView) findViewById(R.id.imageFull);
        feedDescription = (TextView) findViewById(R.id.description);
        feedAuthor = (TextView) findViewById(R.id.author);
        feedDate = (TextView) findViewById(R.id.date);
        feedFavourite = (FloatingActionButton) findViewById(R.id.fab);
        likeBtn = (ImageView) findViewById(R.id.like_btn);
        CollapsingToolbarLayout ctLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        ctLayout.setTitle("News");
        // A transparent expanded title hides "News" while the header is expanded.
        ctLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        final FeedDBUtil feedDbUtil = new FeedDBUtil(getApplicationContext());
        this.feed = feedDbUtil.getFeedDetail(feedId);
        // finish() does not return from onCreate, so the listener and animation setup below still
        // runs after this branch.
        if (feed == null) {
            Toast.makeText(getApplication(), "Some Error Occured ! Please Try Again", Toast.LENGTH_LONG).show();
            finish();
        } else {
            // Html.fromHtml turns the stored markup into styled text rather than showing raw tags.
            feedTitle.setText(Html.fromHtml(feed.getFeedTitle()));
            feedDescription.setText(Html.fromHtml(feed.getFeedMessage()));

            final String feedFullImage = feed.getFeedFullImage();
            Log.d(ViewFeed.class.getName(), "imageName>> network http://media.example/images/detailed/" + feedFullImage);
            // This is a substring check anywhere in the name, not a suffix check: "photo.png"
            // loads, while "photo.gif", null or blank text gets the noimage placeholder.
            if (feedFullImage == null || feedFullImage.trim().equalsIgnoreCase("") || !(feedFullImage.contains("jpg") || feedFullImage.contains("jpeg") || feedFullImage.contains("bmp") || feedFullImage.contains("png"))) {
                fullImage.setDefaultImageResId(R.drawable.noimage);
            } else {
                // Only spaces are encoded, for example "my pic.jpg" becomes "my%20pic.jpg"; other
                // characters are passed through unchanged.
                String encodedFullImage = feedFullImage.replaceAll(" ", "%20");
                Log.d(ViewFeed.class.getName(), "imageName>> network http://media.example/images/detailed/" + encodedFullImage);
                // Volley's NetworkImageView fetches and caches the image through the shared
                // ImageLoader from the ImageCacheManager singleton.
                fullImage.setImageUrl("http://media.example/images/detailed/" + encodedFullImage, ImageCacheManager.getInstance().getImageLoader());
            }
            // Stored as a string; "0" selects the off icon and any other integer the on icon.
            this.feedFavouriteValue = Integer.parseInt(feed.getFeedFavourite());
            if (this.feedFavouriteValue == 0) {
                feedFavourite.setImageResource(R.drawable.stoff);
            } else {
                feedFavourite.setImageResource(R.drawable.ston);
            }
            feedDate.setText(feed.getFeedCreateDate());
            feedAuthor.setText(feed.getFeedBy());
        }
        feedFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with the value 0, "1" is written; if the call returns non-zero, the
                // value becomes 1 and the icon and toast update, and if it returns 0 nothing
                // changes and no toast appears.
                if (ViewFeed.this.feedFavouriteValue == 0) {
                    if (feedDbUtil.setUnsetFeedFavourite(ViewFeed.this.feedId, "1") != 0) {
                        ViewFeed.this.feedFavouriteValue = 1;
                        ViewFeed.this.feedFavourite.setImageResource(R.drawable.ston);
                        Toast.makeText(ViewFeed.this.getApplication(), "Successfully Added to Favourite", Toast.LENGTH_LONG).show();
                    }
                } else if (feedDbUtil.setUnsetFeedFavourite(ViewFeed.this.feedId, "0") != 0) {
                    ViewFeed.this.feedFavouriteValue = 0;
                    ViewFeed.this.feedFavourite.setImageResource(R.drawable.stoff);
                    Toast.makeText(ViewFeed.this.getApplication(), "Successfully removed from Favourite", Toast.LENGTH_LONG).show();
                }
            }
        });
        this.likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Half alpha gives immediate feedback before the delayed restore.
                ViewFeed.this.likeBtn.setAlpha(0.5f);
                // Restore the button after a second and play the grow/shrink animation
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Prepares a Looper for the worker thread, which never loops on it; the UI
                        // work is posted to the main thread instead.
                        Looper.prepare();
                        try {
                            Thread.sleep(1000L);
                            // Views may only be changed on the main thread, so the restore and
                            // animation are posted there after the sleep.
                            ViewFeed.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ViewFeed.this.likeBtn.setAlpha(1.0f);
                                    ViewFeed.this.likeBtn.invalidate();
                                    ViewFeed.this.likeBtn.startAnimation(ViewFeed.this.growShrink);
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        Animation growAnim = AnimationUtils.loadAnimation(this, R.anim.pop_out);
        Animation shrinkAnim = AnimationUtils.loadAnimation(this, R.anim.pop_in);
        // Passing true makes the set's interpolator apply to both child animations, which run as
        // one animation on the button.
        this.growShrink = new AnimationSet(true);
        this.growShrink.addAnimation(growAnim);
        this.growShrink.addAnimation(shrinkAnim);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_feed, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Uses the displayed text, so the HTML is already rendered; title and description are
            // joined with " - " and a newline.
            sendIntent.putExtra(Intent.EXTRA_TEXT, this.feedTitle.getText().toString() + " - \n" + this.feedDescription.getText().toString());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share News via"));
            return true;
        } else if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            onBackPressed();
            return true;
        }
    }
}
