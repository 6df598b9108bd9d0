package com.alnevo.ultimodevelopers.alnevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import academy.AcademyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app in its host, Robolectric, as a user opening it would, with the academy server
 * replacement running, and prints the screen after each step read from the input: a drawer
 * position, "back", "id=text" to type into a field, or a button's text or id to tap it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final Deque<Activity> activities = new ArrayDeque<>();
    private CharSequence lastToast;

    @Test
    public void run() throws Exception {
        AcademyServer server = new AcademyServer("stubs/academy-data.txt");
        try {
            server.start(AcademyServer.PORT);
        } catch (java.net.BindException e) {
            System.out.println("using the academy server that already runs on " + AcademyServer.PORT);
            server = null;
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String step = in.readLine(); step != null && !activities.isEmpty(); step = in.readLine()) {
            step(activities.peek(), step.trim());
            print();
        }
        if (server != null) {
            server.stop();
        }
    }

    private void open(Intent intent) throws Exception {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            activities.forEach(Activity::finish);
            activities.clear();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activities.push(Robolectric.buildActivity(type, intent).setup().get());
        print();
    }

    private void step(Activity activity, String step) {
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.matches("\\d+") && activity.findViewById(R.id.fragment_navigation_drawer) != null) {
            RecyclerView drawer = activity.findViewById(R.id.fragment_navigation_drawer);
            drawer.scrollToPosition(Integer.parseInt(step));
            shadowOf(Looper.getMainLooper()).idle();
            drawer.findViewHolderForAdapterPosition(Integer.parseInt(step)).itemView.performClick();
        } else if (step.contains("=")) {
            TextView field = (TextView) find(root, step.substring(0, step.indexOf('=')));
            field.setText(step.substring(step.indexOf('=') + 1));
        } else if (find(root, step) != null) {
            find(root, step).performClick();
        } else {
            System.out.println("nothing named " + step);
        }
    }

    /** The shown view whose text or id name is the given name. */
    private View find(View view, String name) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())
                || view.getId() > 0 && name.equals(view.getResources().getResourceEntryName(view.getId()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets background loads end, follows started and finished activities, and prints the screen. */
    private void print() throws Exception {
        for (int i = 0; i < 40 || progressShowing() && i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Activity activity = activities.peek();
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (activity != null && activity.isFinishing()) {
            activities.pop();
            activity = activities.peek();
        }
        if (started != null && started.getComponent() == null) {
            System.out.println("sent intent: " + started + " " + started.getExtras());
        }
        if (ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast() != lastToast) {
            lastToast = ShadowToast.getTextOfLatestToast();
            System.out.println("toast: " + lastToast);
        }
        if (activity != null) {
            ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
            System.out.println("== " + activity.getClass().getSimpleName() + ": " + (bar != null ? bar.getTitle() : activity.getTitle()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            printTexts(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView());
        }
        if (started != null && started.getComponent() != null) {
            open(started);
        } else if (activity == null) {
            System.out.println("the app has closed");
        }
    }

    private static boolean progressShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof android.app.ProgressDialog && dialog.isShowing();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof TextView && ((TextView) view).getError() != null) {
            System.out.println("  error: " + ((TextView) view).getError());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
