/*
 * Lists the tests and notes that StudentLoader returns and opens a chosen entry's document in
 * WebViewActivity. onCreate sets up the toolbar, list and progress dialog, then starts
 * GetTestNotes. That task shows the dialog, loads the entries off the UI thread into
 * testNotesList, and when it finishes either binds them through a TestListAdaptor or shows a toast
 * when the list is empty. Each row's share icon starts WebViewActivity for that row's entry.
 */
package com.alnevo.ultimodevelopers.alnevo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.model.AttendanceModel;
import com.alnevo.ultimodevelopers.alnevo.util.StudentLoader;

import java.util.ArrayList;

public class TestPdf extends AppCompatActivity {
    /**
     * Null until the background task assigns it; the UI thread reads it only in showResult, after
     * the task has completed.
     */
    private ArrayList<AttendanceModel> testNotesList;
    /**
     * Created only when at least one entry was loaded; otherwise the list keeps no adapter.
     */
    private TestListAdaptor testListAdaptor;
    private ListView listView;
    private Toolbar mToolbar;
    /**
     * Built in onCreate, shown in onPreExecute, and dismissed in showResult or onCancelled, so all
     * three use this one instance.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        // Closes the activity directly; the toolbar's home button is routed here as well.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_pdf);
        this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("All Tests/Notes");
        this.listView = (ListView) findViewById(R.id.list);
        // Only configured here; the task shows it when it starts, so the dialog appears only while
        // loading.
        this.progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setMessage("Getting tests/notes details ... ");
        // Runs with no arguments, and fetchTestNotes does not read them.
        new GetTestNotes().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives with this id and is handled like a back
            // press.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                // Any other item goes to the superclass, whose answer is returned unchanged.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * The String result carries a status code ("1" or "0") from the worker thread to the UI thread
     * rather than any data.
     */
    public class GetTestNotes extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            TestPdf.this.progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            return fetchTestNotes(args);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so showResult can touch views and the adapter.
            showResult(result);
        }

        @Override
        protected void onCancelled() {
            // When the task is cancelled, onPostExecute is not called, so the dialog is dismissed
            // here instead.
            TestPdf.this.progressDialog.dismiss();
        }

        /**
         * Runs on the worker thread. testNotesList is assigned here and read on the UI thread in
         * showResult, after the task has finished. The result is "1" for one or more entries and
         * "0" for an empty list.
         */
        protected String fetchTestNotes(String... args) {
            TestPdf.this.testNotesList = new StudentLoader().getTestNotes(TestPdf.this.getApplication());
            if (TestPdf.this.testNotesList.size() >= 1) {
                return "1";
            }
            return "0";
        }

        protected void showResult(String responseCode) {
            // Dismissed before branching, so the dialog closes whether entries were found or not.
            TestPdf.this.progressDialog.dismiss();
            // Any other code, in practice "0" for an empty list, falls through to the toast.
            if (responseCode.equals("1")) {
                TestPdf.this.testListAdaptor = new TestListAdaptor(TestPdf.this.getApplicationContext(), R.layout.test_notes_list_item, TestPdf.this.testNotesList);
                TestPdf.this.listView.setAdapter(TestPdf.this.testListAdaptor);
                return;
            }
            Toast.makeText(TestPdf.this.getApplicationContext(), "No data found with this detail...", Toast.LENGTH_SHORT).show();
        }
    }

    public class TestListAdaptor extends ArrayAdapter<AttendanceModel> {
        Context context;
        /**
         * Starts at -1 so that position 0 counts as scrolling down and the first rows slide up
         * from the bottom.
         */
        private int lastPosition = -1;
        private ArrayList<AttendanceModel> testNotes;

        /**
         * Holds the looked-up child views of an inflated row so that recycled rows skip
         * findViewById.
         */
        private class ViewHolder {
            TextView batchView;
            TextView dateView;
            TextView rollNoView;
            ImageView shareView;
        }

        public TestListAdaptor(@NonNull Context context, int resource, @NonNull ArrayList<AttendanceModel> objects) {
            // The superclass gets attendance_list_design rather than the resource argument;
            // getView inflates its own layout, so that argument does not affect the rows.
            super(context, R.layout.attendance_list_design, objects);
            this.testNotes = objects;
            this.context = context;
        }

        @Override
        @NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view;
            final AttendanceModel model = getItem(position);
            ViewHolder viewHolder;
            // A row is inflated only when there is no view to recycle; a recycled view brings back
            // its holder from its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.test_notes_list_item, parent, false);
                viewHolder.rollNoView = (TextView) view.findViewById(R.id.announcement_group);
                viewHolder.batchView = (TextView) view.findViewById(R.id.announcement);
                viewHolder.dateView = (TextView) view.findViewById(R.id.datecreate);
                viewHolder.shareView = (ImageView) view.findViewById(R.id.share);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Slide in from below when scrolling down, from above when scrolling up
            view.startAnimation(AnimationUtils.loadAnimation(this.context, position > this.lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top));
            // For example, after rows 0 to 5 are shown, scrolling back to row 3 gives 3 < 5, so
            // down_from_top plays.
            this.lastPosition = position;
            // The model's roll number, batch and session date fill the group, announcement and
            // date views, in that order.
            viewHolder.rollNoView.setText(model.getRollNo());
            viewHolder.batchView.setText(model.getBatch());
            viewHolder.dateView.setText(model.getSessionDate());
            // The listener is replaced on every bind so that a recycled row opens its current
            // entry; model is final so the listener can capture it.
            viewHolder.shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TestPdf.this.getApplicationContext(), WebViewActivity.class);
                    // The entry's document address goes to WebViewActivity under the "url" key.
                    intent.putExtra("url", model.getName());
                    TestPdf.this.startActivity(intent);
                }
            });

            return view;
        }
    }
}
