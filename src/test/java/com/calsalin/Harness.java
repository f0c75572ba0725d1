package com.calsalin;

import android.os.Looper;
import android.support.v4.app.Fragment;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helper: one stand-in server per class loader on a free port, with the app's BASE_URL setting
 * pointing at it; launches MainActivity and idles the main looper until a condition holds.
 */
public class Harness {
    public static ApiServer server;

    /** Starts the stand-in unless the daps.base_url setting already names a server (README's start command). */
    public static ApiServer server() {
        if (server == null && System.getProperty("daps.base_url", "").isEmpty()) {
            try {
                server = ApiServer.start(0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            System.setProperty("daps.base_url", "http://127.0.0.1:" + server.getPort());
        }
        return server;
    }

    /** Starts the app as a launcher does and waits until the splash has made way. */
    public static MainActivity launch() {
        server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !(shown(activity) instanceof com.calsalin.fragments.SplashScreen));
        return activity;
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.rl_content_frame);
    }

    /** Runs the main looper (and its delayed posts) until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
