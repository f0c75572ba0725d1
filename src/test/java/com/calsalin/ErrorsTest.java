/*
 * Checks how the app reports failures: the error dialog shown for each way a call can fail, and
 * the crash report and dialog after an uncaught exception. It also round-trips lists and values
 * through LoganSquareConverter.
 */
package com.calsalin;

import android.app.AlertDialog;

import com.calsalin.api.LoganSquareConverter;
import com.calsalin.api.WebApiClient;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.converter.ConversionException;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedString;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrorsTest {

    /** Starts the app, whose getUtilities call meets the server at BASE_URL, and returns the error dialog's title and message. */
    static String startError() {
        // The dialog record is cleared so the wait below ends on this launch's dialog, not an
        // earlier one.
        ShadowAlertDialog.reset();
        Harness.launch();
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle() + ": " + Harness.dialogMessage();
    }

    @Test
    public void failedCallsShowTheirKindOfError() throws Exception {
        // Harness's server is started first. BASE_URL is then pointed at a local server whose
        // status code the test sets.
        Harness.server();
        AtomicInteger code = new AtomicInteger();
        // Port 0 lets the system choose a free port, read back with getAddress().getPort().
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", x -> {
            // The length 4 matches the four bytes of "oops".
            x.sendResponseHeaders(code.get(), 4);
            x.getResponseBody().write("oops".getBytes());
            x.close();
        });
        bad.start();
        String url = WebApiClient.BASE_URL;
        WebApiClient.BASE_URL = "http://127.0.0.1:" + bad.getAddress().getPort();
        try {
            code.set(500);
            // A 500 status is reported as a server problem.
            assertEquals("Server Problem: Server is not reponding correctly right now.", startError());
            code.set(200);
            // A 200 reply with a body that is not the expected JSON gives the generic error.
            assertEquals("Error: Something went wrong here. Please contact admin.", startError());
            bad.stop(0);
            // Once the server is stopped, the connection fails and is reported as a network error.
            assertEquals("Network Error: Internet connection seems poor. Please check network connection.", startError());
        } finally {
            bad.stop(0);
            // BASE_URL is restored so later tests reach Harness's server even if an assertion
            // fails.
            WebApiClient.BASE_URL = url;
        }
    }

    @Test
    public void uncaughtExceptionIsReportedAndStopsTheApp() throws Exception {
        AtomicReference<Throwable> ended = new AtomicReference<>();
        // Records whatever reaches the default handler, so the test can see the crash handed on.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> ended.set(e));
        MainActivity a = Harness.launch();
        RuntimeException crash = new RuntimeException("boom");
        Thread thread = new Thread(() -> {
            throw crash;
        });
        thread.start();
        thread.join();
        // The exception is logged under the FirebaseCrash tag before the dialog appears.
        assertEquals(crash, ShadowLog.getLogsForTag("FirebaseCrash").get(0).throwable);
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unfortunately DAPS has stopped working. Please try again.", Harness.dialogMessage());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        // The dialog's OK button finishes the activity.
        Harness.waitFor(a::isFinishing);
        // The dialog's thread leaves its loop and hands the crash on to the handler the app replaced.
        Harness.waitFor(() -> ended.get() == crash);
    }

    @Test
    public void loganSquareConverterTakesListsAndValuesToBodiesAndBack() throws Exception {
        LoganSquareConverter converter = new LoganSquareConverter();
        List<String> list = Arrays.asList("a", "b");
        // The anonymous TypeToken subclass supplies the generic List<String> type for fromBody.
        assertEquals(list, converter.fromBody((TypedInput) converter.toBody(list), new TypeToken<List<String>>() {}.getType()));
        assertEquals(7, converter.fromBody((TypedInput) converter.toBody(7), Integer.class));
        // An empty list becomes the body "[]".
        assertEquals("[]", new String(((TypedString) converter.toBody(new ArrayList<>())).getBytes()));
        // A body that is not a number fails with ConversionException when an Integer is asked for.
        assertThrows(ConversionException.class, () -> converter.fromBody(new TypedString("oops"), Integer.class));
    }
}
