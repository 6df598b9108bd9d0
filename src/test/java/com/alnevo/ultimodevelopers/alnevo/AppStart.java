/*
 * Drives the app interactively inside one Robolectric test. run binds the academy server
 * replacement, or reuses one already on the port, then launches the app's launcher intent and
 * reads one step per input line until input ends or no activity is left. A stack of activities
 * mirrors the task, and the top one receives each step. Touches go through tap, swipe and touch as
 * MotionEvents on the root view. print advances the main looper's clock, draws frames, pops
 * finished activities, opens newly started ones and prints the visible texts.
 */
package com.alnevo.ultimodevelopers.alnevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.onesignal.OneSignal;

import academy.AcademyServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app in its host, Robolectric, as a user opening it would, with the academy server
 * replacement running, on a phone-sized screen, and prints the screen after each step read from
 * the input: a drawer position, "back", "id=text" to type into a field, a view's text or id to
 * touch it, "up" or "down" to swipe the screen, "push ID JSON" to deliver a push with that data,
 * or "open ID" to open that notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class AppStart {
    /**
     * The top of the stack is the screen that steps act on; print pops finished activities and
     * open pushes started ones.
     */
    private final Deque<Activity> activities = new ArrayDeque<>();
    /**
     * Compared by reference, so each toast object is printed once even though it is polled again.
     */
    private CharSequence lastToast;
    /**
     * Set on ACTION_DOWN and reused by the later events, so all of a gesture's events share one
     * down time.
     */
    private long downTime;

    @Test
    public void run() throws Exception {
        // Lets view animations run on the clock that print and touch advance.
        ShadowView.setUseRealViewAnimations(true);
        AcademyServer server = new AcademyServer("stubs/academy-data.txt");
        try {
            server.start(AcademyServer.PORT);
        } catch (java.net.BindException e) {
            // A server already on the port is used, and server is set to null so that it is not
            // stopped at the end.
            System.out.println("using the academy server that already runs on " + AcademyServer.PORT);
            server = null;
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // step.trim() lets padded lines match, and the loop also ends once the last activity has
        // finished.
        for (String step = in.readLine(); step != null && !activities.isEmpty(); step = in.readLine()) {
            step(activities.peek(), step.trim());
            print();
        }
        if (server != null) {
            server.stop();
        }
    }

    private void open(Intent intent) throws Exception {
        // An intent with FLAG_ACTIVITY_CLEAR_TASK finishes and drops every tracked activity before
        // the new one is pushed.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            activities.forEach(Activity::finish);
            activities.clear();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activities.push(Robolectric.buildActivity(type, intent).setup().get());
        print();
    }

    private void step(Activity activity, String step) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A showing dialog takes the step instead of the activity, since it covers the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.startsWith("push ")) {
            // A limit of 3 keeps the JSON whole even when it has spaces: push 7 {"a": 1} gives 7
            // and {"a": 1}.
            String[] push = step.split(" ", 3);
            boolean delivered = OneSignal.deliver(push[1], new JSONObject(push[2]));
            System.out.println(delivered ? "push delivered" : "push not delivered");
        } else if (step.startsWith("open ")) {
            OneSignal.open(step.substring(5));
        } else if (step.equals("up") || step.equals("down")) {
            // Swipes span the middle half: on a 1600-pixel root, up drags from 1200 to 400 and
            // down from 400 to 1200.
            float top = root.getHeight() / 4f;
            float bottom = root.getHeight() * 3 / 4f;
            swipe(root, step.equals("up") ? bottom : top, step.equals("up") ? top : bottom);
        } else if (step.matches("\\d+") && activity.findViewById(R.id.fragment_navigation_drawer) != null) {
            RecyclerView drawer = activity.findViewById(R.id.fragment_navigation_drawer);
            drawer.scrollToPosition(Integer.parseInt(step));
            shadowOf(Looper.getMainLooper()).idle();
            drawer.findViewHolderForAdapterPosition(Integer.parseInt(step)).itemView.performClick();
        } else if (step.contains("=")) {
            // Splits at the first '=', so the typed text may itself contain '='.
            TextView field = (TextView) find(root, step.substring(0, step.indexOf('=')));
            field.setText(step.substring(step.indexOf('=') + 1));
        } else if (find(root, step) != null) {
            tap(root, find(root, step));
        } else {
            System.out.println("nothing named " + step);
        }
    }

    /** A user's touch at the view's centre. */
    private void tap(View root, View view) {
        // Window coordinates fit the root view, which fills the window. Touching through the root
        // lets parents intercept the touch as they would on a device.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        touch(root, MotionEvent.ACTION_UP, x, y);
    }

    /** A finger's drag from one height to another, in small moves. */
    private void swipe(View root, float fromY, float toY) {
        float x = root.getWidth() / 2f;
        touch(root, MotionEvent.ACTION_DOWN, x, fromY);
        for (int i = 1; i <= 10; i++) {
            // Moves in ten equal steps: going from 1200 to 400, the moves land at 1120, 1040 and
            // so on down to 400.
            touch(root, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10);
        }
        touch(root, MotionEvent.ACTION_UP, x, toY);
    }

    /** Dispatches a touch event to the window's root view, then lets 20 ms pass. */
    private void touch(View root, int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        // Advancing the clock 20 ms per event gives the gesture a speed that the views can
        // measure, and runs posted work that is due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The shown view whose text or id name is the given name. */
    private View find(View view, String name) {
        // Hidden views and their children never match, so only what a user could see is touched.
        if (!view.isShown()) {
            return null;
        }
        // getId() > 0 skips views without an id. The search is depth-first and returns the first
        // match in child order.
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

    /**
     * Lets time pass while the screen is drawn, so that animations run and background loads end;
     * follows started and finished activities, and prints the screen.
     */
    private void print() throws Exception {
        // Runs at least 50 rounds, about one simulated second, and up to 400 while a
        // ProgressDialog shows, so a loading screen gets up to eight seconds.
        for (int i = 0; i < 50 || progressShowing() && i < 400; i++) {
            draw(activities.peek().getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                draw(dialog.getWindow().getDecorView());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep gives background threads wall-clock time to finish their loads.
            Thread.sleep(20);
        }
        Activity activity = activities.peek();
        // Read before popping, so an activity started just before its caller finished is still
        // opened.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (activity != null && activity.isFinishing()) {
            activities.pop();
            activity = activities.peek();
        }
        // An intent with no component, such as a dial or SMS intent, is printed rather than
        // opened.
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

    /** Draws the window at the clock's time, as a device's frame does. */
    private static void draw(View root) {
        // A view that is not attached to a window has no mAttachInfo, and a zero-sized one cannot
        // back a bitmap, so neither is drawn.
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        if (attachInfo == null || root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        // mDrawingTime is set to the clock's time, so animations drawn in this frame compute their
        // progress from it.
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static boolean progressShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing ProgressDialog counts, so other dialogs don't extend print's wait.
        return dialog instanceof android.app.ProgressDialog && dialog.isShowing();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        // Prints in depth-first order, skipping hidden subtrees and empty texts, and a field's
        // error is printed under its text.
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
