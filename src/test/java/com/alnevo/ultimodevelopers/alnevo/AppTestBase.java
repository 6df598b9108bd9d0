package com.alnevo.ultimodevelopers.alnevo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import academy.AcademyServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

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
}
