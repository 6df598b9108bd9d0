package com.alnevo.ultimodevelopers.alnevo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alnevo.ultimodevelopers.alnevo.activity.MainActivity;

import academy.AcademyServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Runs the academy server replacement for a test class, and waits for background work. */
public abstract class AppTestBase {
    private static AcademyServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AcademyServer("stubs/academy-data.txt");
        server.start(AcademyServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void signIn(String phone) {
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("studentPhone", phone).putBoolean("isLoggedIn", true).commit();
    }

    /** Runs the main looper until the condition holds, while AsyncTasks work in the background. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("condition not reached");
    }

    /** Signs in with the phone and opens the main screen, waiting for its first search to end. */
    protected static MainActivity openMain(String phone) throws InterruptedException {
        signIn(phone);
        MainActivity.activityStarted = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForProgress();
        return main;
    }

    /** Waits until the progress dialog that a task shows is dismissed. */
    protected static void waitForProgress() throws InterruptedException {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the drawer row at the position, as a user would. */
    protected static void tapDrawer(MainActivity main, int position) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.fragment_navigation_drawer);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }
}
