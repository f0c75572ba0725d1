package com.calsalin;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.calsalin.api.WebApi;
import com.calsalin.api.WebApiClient;
import com.calsalin.fragments.HomeScreen;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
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
        // ButterKnife re-arms its click debounce with a post, which Robolectric drops at a test's end.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !(shown(activity) instanceof com.calsalin.fragments.SplashScreen));
        return activity;
    }

    /** The app's WebApi, for a test to make the calls a screen would. */
    public static WebApi api() {
        return WebApiClient.getInstance(RuntimeEnvironment.getApplication()).getWebApi_gson();
    }

    /** Registers a new verified user on the server through the app's WebApi; returns its email, phone and password. */
    public static String[] newUser() {
        server();
        long n = System.nanoTime() % 100000000L;
        String[] user = {"user" + n + "@mail.com", "98" + String.format("%08d", n), "secret1"};
        call(c -> api().signupUser(null, "Male", "User " + n, "5/3/1990", user[0], user[1], user[2], "Street 1", c));
        call(c -> api().verifyOTP(server.lastCode(user[1]), user[1], c));
        return user;
    }

    /** Launches the app and logs a new user in through LoginScreen; returns the activity showing HomeScreen. */
    public static MainActivity logIn() {
        String[] user = newUser();
        MainActivity activity = launch();
        ((EditText) activity.findViewById(R.id.etEmailPhone)).setText(user[0]);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(user[2]);
        activity.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> shown(activity) instanceof HomeScreen);
        return activity;
    }

    /** Makes one WebApi call and waits for its reply, which must have status "1". */
    public static JsonObject call(java.util.function.Consumer<Callback<JsonObject>> request) {
        AtomicReference<Object> reply = new AtomicReference<>();
        request.accept(new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                reply.set(jsonObject);
            }

            @Override
            public void failure(RetrofitError error) {
                reply.set(error);
            }
        });
        waitFor(() -> reply.get() != null);
        if (!(reply.get() instanceof JsonObject) || !((JsonObject) reply.get()).get("status").getAsString().equals("1"))
            throw new AssertionError("call failed: " + reply.get());
        return (JsonObject) reply.get();
    }

    /** The message of the dialog shown last (android.app.AlertDialog, as Methods and most screens show). */
    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Opens the screen with one string argument, as a list row does, and waits for the dialog with this message. */
    public static Fragment openFor(MainActivity activity, Fragment screen, String key, String value, String message) {
        android.os.Bundle arguments = new android.os.Bundle();
        arguments.putString(key, value);
        screen.setArguments(arguments);
        activity.pushFragmentIgnoreCurrent(screen, 3);
        waitFor(() -> message.equals(dialogMessage()));
        return screen;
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
