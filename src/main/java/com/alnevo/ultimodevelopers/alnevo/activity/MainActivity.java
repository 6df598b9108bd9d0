/*
 * Hosts the app's navigation drawer and swaps fragments into the container_body view according to
 * a numeric position, from 0 for the home screen to 10 for logging out. onCreate reads a
 * FRAGMENT_TO_LOAD extra, saves it under CURRENT_FRAGMENT in default shared preferences and routes
 * it through onNavigationDrawerItemSelected, the same method that drawer taps reach through
 * onDrawerItemSelected. Two AsyncTask inner classes fetch data for the stored phone number off the
 * main thread and share one ProgressDialog. SearchStudent fills lists and opens a details or list
 * screen, while StarsDots fills starsdots and shows a small dialog. The static flags
 * activityStarted and currentFragment are updated across lifecycle callbacks, and a launch from a
 * notification checks activityStarted to see whether an instance is already live.
 */
package com.alnevo.ultimodevelopers.alnevo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.fragment.AboutUs;
import com.alnevo.ultimodevelopers.alnevo.fragment.Announcement;
import com.alnevo.ultimodevelopers.alnevo.fragment.AskQuestion;
import com.alnevo.ultimodevelopers.alnevo.fragment.ContactUs;
import com.alnevo.ultimodevelopers.alnevo.fragment.FavouriteFeed;
import com.alnevo.ultimodevelopers.alnevo.fragment.FeedBack;
import com.alnevo.ultimodevelopers.alnevo.fragment.FragmentDrawer;
import com.alnevo.ultimodevelopers.alnevo.fragment.FragmentMain;
import com.alnevo.ultimodevelopers.alnevo.fragment.MyAccount;
import com.alnevo.ultimodevelopers.alnevo.model.StudentModelAcademics;
import com.alnevo.ultimodevelopers.alnevo.util.ApplicationProperties;
import com.alnevo.ultimodevelopers.alnevo.util.Constants;
import com.alnevo.ultimodevelopers.alnevo.util.HTTPLoader;
import com.alnevo.ultimodevelopers.alnevo.util.StudentLoader;
import com.onesignal.OneSignal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the interaction listener of every hosted fragment so each one can attach to it; the
 * Uri callback is left empty, and drawer taps arrive through FragmentDrawerListener.
 */
public class MainActivity extends AppCompatActivity implements AboutUs.OnFragmentInteractionListener,Announcement.OnFragmentInteractionListener,AskQuestion.OnFragmentInteractionListener,ContactUs.OnFragmentInteractionListener,FavouriteFeed.OnFragmentInteractionListener,FeedBack.OnFragmentInteractionListener,FragmentDrawer.FragmentDrawerListener,FragmentMain.OnFragmentInteractionListener,MyAccount.OnFragmentInteractionListener{

    private Toolbar mToolbar;
    private FragmentDrawer drawerFragment;
    /**
     * Result of the last roll-number search; SearchStudent replaces it on the background thread
     * and showSearchResult reads it on the main thread.
     */
    private List<StudentModelAcademics> lists = new ArrayList<StudentModelAcademics>();
    /**
     * Result of the last stars/dots fetch, replaced by StarsDots and read in showStarsDotsResult.
     */
    private  List<StudentModelAcademics> starsdots = new ArrayList<StudentModelAcademics>();
    /**
     * Assigned only in onNavigationDrawerItemSelected, so onBackPressed and showSearchResult
     * depend on that method having run first; onCreate calls it on the normal launch path.
     */
    private FragmentManager fragmentManager;
    /**
     * Last position handled by onNavigationDrawerItemSelected; static, so it outlives any one
     * instance. A value of -1 means none yet, and onCreate resets it to -1 before routing.
     */
    public static int currentFragment=-1;
    /**
     * Shared by both async tasks: each sets its own message and shows it in onPreExecute, then
     * dismisses it when the task finishes or is cancelled.
     */
    protected ProgressDialog progressDialog;

    private boolean feedStatus = false;

    /**
     * Loaded from preferences in onCreate, with an empty string as the default, and passed as both
     * of the first two arguments to each StudentLoader call.
     */
    private String phoneNumber;

    /**
     * Toolbar icon that starts the StarsDots fetch when tapped.
     */
    private ImageView stars;
    /**
     * Two-press exit guard. The first back press on home sets it, and returning to home from
     * another screen clears it.
     */
    private boolean isExit = false;
    /**
     * True while an instance is live: set in onCreate and onResume, cleared in onPause and onStop.
     * onCreate reads it to decide whether a notification launch should only record its target.
     */
    public static boolean activityStarted = false;
    public static boolean activityStartedMain = false;

    /**
     * On the home fragment, back needs two presses to finish. From any other screen it returns to
     * home instead of leaving. Home is recognised only by the "home" tag, which case 0, this
     * method and the empty-search branch attach, so untagged fragments never count as home.
     */
    @Override
    public void onBackPressed() {

        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("home");
        if (currentFragment != null && currentFragment.isVisible()) {
            if (isExit) {
                // Second press on home after the toast: close the activity.
                finish();
            } else {
                Toast.makeText(this, "Press back once more to exit.",
                        Toast.LENGTH_SHORT).show();
                isExit = true;

            }
        }
        else {
            // Goes straight back to home without starting the SearchStudent task that position 0
            // runs, and re-arms the two-press exit.
            fragmentManager.beginTransaction().replace(R.id.container_body, FragmentMain.newInstance("", ""), "home").commit();
            getSupportActionBar().setTitle("Example Academy");
            isExit=false;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Opened from a notification while already running: remember the fragment to load and finish
        if(MainActivity.activityStarted && getIntent() !=null &&  "yes".equals(getIntent().getStringExtra("isNotification"))) {
            Log.d(getClass().getName(),"Inside OneSignal Actvivty code:"+MainActivity.activityStarted);
            // Stores the requested position under CURRENT_FRAGMENT, defaulting to 0 when the extra
            // is absent, then finishes this second instance without ever setting a layout.
            int fragmentToBeLoaded = getIntent().getIntExtra(Constants.FRAGMENT_TO_LOAD, 0);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt(Constants.CURRENT_FRAGMENT, fragmentToBeLoaded);
            editor.commit();
            Log.d(getClass().getName(),"finish main activity:"+MainActivity.activityStarted);
            finish();
        }
        else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // phoneNumber must be set before any task starts, since both tasks pass it to
            // StudentLoader and the routing below can start SearchStudent.
            phoneNumber=sharedPreferences.getString(ApplicationProperties.STUDENT_PHONE, "");
            //to grab the progress bar
            progressDialog = new ProgressDialog(MainActivity.this,
                    R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Getting your academics details...      ");

            // Marks an instance as live, so a later notification launch takes the branch above.
            MainActivity.activityStarted=true;
            setContentView(R.layout.activity_main);
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            stars = (ImageView) mToolbar.findViewById(R.id.stars);

            // Defaults to 0, the home screen, when the intent carries no position.
            int fragmentToBeLoaded = getIntent().getIntExtra(Constants.FRAGMENT_TO_LOAD, 0);

            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The drawer fragment is declared in the layout, so it can be found only after
            // setContentView. setUp ties it to the drawer layout and toolbar, and
            // setDrawerListener routes its taps to onDrawerItemSelected.
            drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
            drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
            drawerFragment.setDrawerListener(this);
            // Only logs the push ids reported by OneSignal; the registration id is logged only
            // when present.
            OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                @Override
                public void idsAvailable(String userId, String registrationId) {
                    Log.d("debug", "User:" + userId);
                    if (registrationId != null)
                        Log.d("debug", "registrationId:" + registrationId);

                }
            });


            Log.d(MainActivity.class.getName(), "Create actvity main");

            //to backup DB
            try {
                File sd = Environment.getExternalStorageDirectory();
                File data = Environment.getDataDirectory();

                if (sd.canWrite()) {

                    String currentDBPath = "/data/" + getPackageName() + "/databases/alnevo.db";
                    String backupDBPath = "backupname.db";
                    File currentDB = new File(data, currentDBPath);
                    File backupDB = new File(sd, backupDBPath);
                    if (currentDB.exists()) {
                        FileChannel src = new FileInputStream(currentDB).getChannel();
                        FileChannel dst = new FileOutputStream(backupDB).getChannel();
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                    }
                }
            } catch (Exception e) {
            }

            Log.d(MainActivity.class.getName(), fragmentToBeLoaded + " loading");

            // Records the position and clears currentFragment before routing, so the log in
            // onNavigationDrawerItemSelected shows -1 as the previous position.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt(Constants.CURRENT_FRAGMENT, fragmentToBeLoaded);
            editor.commit();
            MainActivity.currentFragment = -1;
            // Example: a launch with FRAGMENT_TO_LOAD set to 2 shows Announcements, while a launch
            // with no extra resolves to 0, shows home and starts SearchStudent.
            onNavigationDrawerItemSelected(fragmentToBeLoaded);

            // Stars/dots are fetched only when HTTPLoader reports a connection; otherwise a toast
            // appears and no task starts.
            stars.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (HTTPLoader.isConnectingToInternet(getApplicationContext())) {
                        new StarsDots().execute("ONE");
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Drawer taps use the same routing as launch intents; the tapped view is ignored.
        onNavigationDrawerItemSelected(position );
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }


    /**
     * Maps a position to a screen after clamping negative values to 0. Positions above 10 match no
     * case and only update currentFragment. Screen cases replace whatever is in container_body and
     * set the toolbar title. Case 0 also starts SearchStudent, case 3 only starts it, case 7 opens
     * a share chooser and case 10 logs out. Each case catches NullPointerException, such as a
     * missing action bar, and prints it.
     */
    public void onNavigationDrawerItemSelected(int position) {
        if(position <0)
            position=0;
        // Cached here for onBackPressed and the SearchStudent result handler, which use it later.
        fragmentManager = getSupportFragmentManager();
        Log.d(MainActivity.class.getName(), "position-- "+position+"currentFragment-- "+MainActivity.currentFragment);
        // Set before the switch, so even unmatched positions are recorded.
        MainActivity.currentFragment = position;

        switch (position) {
            case 0:
                try {
                    Log.d(MainActivity.class.getName(), "calling FragmentMain fragment");
                    fragmentManager.beginTransaction()
                            .replace(R.id.container_body, FragmentMain.newInstance("", "home"), "home").commit();
                    getSupportActionBar().setTitle("Example Academy");
                    if (HTTPLoader.isConnectingToInternet(getApplicationContext())) {
                        // The search runs right after home is shown. A match opens another
                        // activity on top of it, and no match puts the tagged home fragment back.
                        new SearchStudent().execute("ONE");
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                try {
                    Log.d(MainActivity.class.getName(), "calling FragmentMain fragment");
                    // No tag is given here or on the other screens, so back from them returns to
                    // home rather than exiting.
                    fragmentManager.beginTransaction().replace(R.id.container_body, FavouriteFeed.newInstance("", "favfeeds")).commit();
                    getSupportActionBar().setTitle("Favourite Feeds");
                }catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                try {
                    Log.d(MainActivity.class.getName(), "calling FragmentMain fragment");
                    fragmentManager.beginTransaction().replace(R.id.container_body, Announcement.newInstance("", "announcement")).commit();
                    getSupportActionBar().setTitle("Announcements");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;

            case 3:
                try {
                    Log.d(MainActivity.class.getName(), "calling FragmentMain fragment");
                    if (HTTPLoader.isConnectingToInternet(getApplicationContext())) {
                        // Position 3 leaves the current fragment and title in place; only the
                        // search result changes what the user sees.
                        new SearchStudent().execute("ONE");
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;

            case 4:
                try {
                    Log.d(MainActivity.class.getName(), "calling FragmentMain fragment");
                    fragmentManager.beginTransaction().replace(R.id.container_body, MyAccount.newInstance("", "myaccount")).commit();
                    getSupportActionBar().setTitle("My Account Details");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;

            case 5:
                try {
                    Log.d(MainActivity.class.getName(), "calling FragmentMain fragment");
                    fragmentManager.beginTransaction().replace(R.id.container_body, FeedBack.newInstance("", "feedback")).commit();
                    getSupportActionBar().setTitle("Feedback");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                break;
            case 6:
                try {
                    Log.d(MainActivity.class.getName(), "calling FragmentMain fragment");
                    fragmentManager.beginTransaction().replace(R.id.container_body, AskQuestion.newInstance("", "askquestion")).commit();
                    getSupportActionBar().setTitle("Ask Question");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;

            case 7:
                try {
                    try {
                            // Shares plain text through the system chooser; the current fragment
                            // and title stay unchanged.
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            String shareBody = "\nExample Academy App\n\n";
                            shareBody += "https://play.google.com/store/apps/details?id=com.alnevo.ultimodevelopers.alnevo \n\n";
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Example Academy App");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sharingIntent, "Choose one"));
                    } catch (Exception e) {
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();

                }

                break;
            case 8:
                try {
                    Log.d(MainActivity.class.getName(), "calling FragmentMain fragment");
                    fragmentManager.beginTransaction().replace(R.id.container_body, AboutUs.newInstance("", "about")).commit();
                    getSupportActionBar().setTitle("About Example Academy");
                    } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;

            case 9:
                try {
                    Log.d(MainActivity.class.getName(), "calling FragmentMain fragment");
                    fragmentManager.beginTransaction().replace(R.id.container_body, ContactUs.newInstance("", "contact")).commit();
                    getSupportActionBar().setTitle("Contact Example Academy");
                    } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;

            case 10:
                try {
                    //make logged out false in preference
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Clears the stored logged-in flag and stops push delivery before handing over
                    // to LoginActivity.
                    editor.putBoolean(ApplicationProperties.USER_LOGGED_IN, false);
                    editor.commit();

                    //Disable the OneSignal Notification
                    OneSignal.setSubscription(false);
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes this activity and the rest of its
                    // task, so back from the login screen cannot return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Successfully Logged out !! Please note you will not be able receive any notification until you again logged in !!", Toast.LENGTH_LONG).show();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows the two values wrapped in single quotes in a custom AlertDialog whose OK button hides
     * it; for example, 5 and 2 appear as '5' and '2'.
     */
    private void showCustomDialog(String star,String dots) {
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.stars_dailog, viewGroup, false);
        final TextView starsVal = (TextView)dialogView.findViewById(R.id.star_val);
        final TextView dotsVal = (TextView)dialogView.findViewById(R.id.dots_val);
        starsVal.setText("'" + star + "'");
        dotsVal.setText("'" + dots + "'");
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);
        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.hide();

            }
        });

    }

    /*
    Async task for student search - roll no
     */
    public class SearchStudent extends AsyncTask {

        /**
         * Runs on the background thread through doInBackground. The search key is the string given
         * to execute, "ONE" at both call sites, and the returned flag "1" means at least one
         * record came back.
         */
        protected String loadStudentLists(String... args) {
            Log.d(MainActivity.class.getName(), "search student Async task");
            // Replaces lists wholesale; the main thread reads the new list only after
            // onPostExecute.
            lists = new StudentLoader().loadStudentRollNo(getApplicationContext(),phoneNumber,phoneNumber,args[0]);
            String flag = "0";
            if(lists.size() >=1) {
                flag = "1";
            }
            return flag;
        }

        /**
         * Runs on the main thread. Exactly one record opens StudentDetails with the record, its
         * year id and its status. Two or more records open SearchStudentList with the whole list.
         * None shows a toast and puts the tagged home fragment back.
         */
        protected void showSearchResult(final String flag) {
            progressDialog.dismiss();
            if(flag.equals("1")) {
                if(lists.size()==1){
                    StudentModelAcademics model = new StudentModelAcademics();
                    // With a size of 1, the loop simply takes the single element.
                    for(int i = 0;i < lists.size();i++) {
                        model=lists.get(i);
                    }
                    Intent i = new Intent(getApplicationContext(), StudentDetails.class);
                    // Student found bundle
                    i.putExtra("student",(Serializable)model);
                    i.putExtra("year_id",model.getYear_id());
                    i.putExtra("status",model.getStatus());
                    startActivity(i);
                }
                else {
                    Intent i = new Intent(getApplicationContext(), SearchStudentList.class);
                    // The cast expects StudentLoader to have returned an ArrayList.
                    i.putExtra("studentlist", (ArrayList<StudentModelAcademics>) lists);
                    startActivity(i);
                }
            }
            else {
                Toast.makeText(getApplicationContext(), "Please contact Example Academy to tag your academics ...", Toast.LENGTH_LONG).show();
                fragmentManager.beginTransaction().replace(R.id.container_body, FragmentMain.newInstance("", "home"), "home").commit();
                getSupportActionBar().setTitle("Example Academy");
            }
        }

        @Override
        protected Object doInBackground(Object[] args) {
            // Only the first argument passed to execute is used, and it must be a String.
            return loadStudentLists((String) args[0]);
        }

        @Override
        protected void onCancelled() {
            // Dismisses the shared dialog on cancellation, because onPostExecute then never runs.
            progressDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Object result) {
            showSearchResult((String) result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The message is reset each time because StarsDots shares this dialog and changes its
            // text.
            progressDialog.setMessage("Getting your academics details...      ");
            progressDialog.show();
        }
    }
    //Async task for stars/dots.


    public class StarsDots extends AsyncTask{

        /**
         * Same pattern as the search: fills starsdots on the background thread and returns "1"
         * when at least one record came back.
         */
        protected String loadStarsDots(String... args) {
            Log.d(MainActivity.class.getName(), "search student Async task");
            starsdots = new StudentLoader().loadStarsDots(getApplicationContext(), phoneNumber, phoneNumber, args[0]);
            String flag = "0";
            if(starsdots.size() >=1) {
                flag = "1";
            }

            return flag;
        }

        protected void showStarsDotsResult(final String flag) {
            progressDialog.dismiss();
            if(flag.equals("1")) {
                // Only the first record is shown, and its stars and dots go through toString, so
                // both must be non-null.
                showCustomDialog(starsdots.get(0).getStars().toString(),starsdots.get(0).getDots().toString());
            }
            else {
                Toast.makeText(getApplicationContext(), "Please contact Example Academy about your academics ...", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected Object doInBackground(Object[] args) {
            return loadStarsDots((String) args[0]);
        }

        @Override
        protected void onCancelled() {
            progressDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Object result) {
            showStarsDotsResult((String) result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The message is set again because SearchStudent shares this dialog.
            progressDialog.setMessage("Getting your Stars/Dots details...      ");
            progressDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(MainActivity.class.getName(), "onPause actvity main");
        // Together with onResume and onStop, this keeps the flag true only while the screen is in
        // the foreground, which the notification check in onCreate relies on.
        MainActivity.activityStarted=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-marks the instance as live after it returns to the foreground.
        MainActivity.activityStarted=true;
        Log.d(MainActivity.class.getName(), "onResume actvity main");

    }

    @Override
    protected void onStop() {
        super.onStop();
        MainActivity.activityStarted=false;
        Log.d(MainActivity.class.getName(), "onStop actvity main");
    }
}
