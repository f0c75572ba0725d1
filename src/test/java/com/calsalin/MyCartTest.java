/*
 * Drives My cart under Robolectric: each test logs a fresh user in through Harness, seeds that
 * user's data by calling the app's WebApi directly, then taps the cart's tiles and checks tab
 * pages, detail screens, printed replies and error dialogs against what the server returned.
 * cart() reaches MyCartScreen and page() waits on one tab's child fragment until its loading view
 * is gone and the expected rows are laid out; every other step builds on these two. Because each
 * user is new, every cart starts empty, so the row counts asserted are exact.
 */
package com.calsalin;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalin.api.WebApiClient;
import com.calsalin.fragments.AddManualPrescriptionScreen;
import com.calsalin.fragments.FullScreenImage;
import com.calsalin.fragments.MyCartScreen;
import com.calsalin.fragments.PeramedicDetailsScreen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import retrofit.mime.TypedFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCartTest {

    /** Logs a new user in and opens My cart from the title bar. */
    static MainActivity cart() {
        MainActivity a = Harness.logIn();
        // rlCart is the title-bar cart button; waitFor idles the main looper so the fragment
        // transaction commits before the screen is checked.
        a.findViewById(R.id.rlCart).performClick();
        Harness.waitFor(() -> Harness.shown(a) instanceof MyCartScreen);
        return a;
    }

    /** Page i of the shown tab screen once loaded with n rows; n == 0 must show the no-data text. */
    static RecyclerView page(MainActivity a, int i, int n) {
        // A one-element array because the lambda may only capture effectively final locals; it
        // carries the RecyclerView out of waitFor.
        RecyclerView[] list = new RecyclerView[1];
        Harness.waitFor(() -> {
            // Pages come from the shown screen's child fragment manager, so index i is the order
            // the pager added them; a null or short list means that page does not exist yet and
            // the wait goes on.
            List<Fragment> pages = Harness.shown(a).getChildFragmentManager().getFragments();
            View v = pages == null || pages.size() <= i ? null : pages.get(i).getView();
            // While loading is visible the page's request is still out, and any rows counted then
            // would not be final.
            if (v == null || v.findViewById(R.id.loading).getVisibility() == View.VISIBLE) return false;
            list[0] = (RecyclerView) v.findViewById(R.id.recyclerView);
            // getChildCount counts attached row views, not adapter items, so n is rows on screen;
            // for n == 0 tvNoData must also be visible, which tells an empty page from one not yet
            // filled. Example: page(a, 1, 2) returns only once the second page shows two rows.
            return list[0].getChildCount() == n && (n > 0 || v.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        });
        return list[0];
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void pharmacyCartListsUploadsAndOneRowPerManualPrescription() throws Exception {
        MainActivity a = cart();
        String uid = a.getStoredUserId();
        // The file holds three arbitrary bytes: its content is never checked, only that it goes up
        // as image/jpeg and comes back as one upload row.
        File photo = File.createTempFile("rx-", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Harness.call(c -> Harness.api().uploadPrescription(new TypedFile("image/jpeg", photo), uid, "Fever pills", c));
        // Gson's parser accepts the unquoted keys and values; user_id is quoted so the id stays a
        // string. Two manual prescriptions are sent so the manual page holds two rows.
        Harness.call(c -> Harness.api().manualPrescription(JsonParser.parseString("{prescriptions:[{name:Aspirin,quantity:10},{name:Zinc,quantity:5}],comments:Cold,user_id:'" + uid + "'}").getAsJsonObject(), c));
        Harness.call(c -> Harness.api().manualPrescription(JsonParser.parseString("{prescriptions:[{name:Ors,quantity:2}],comments:Flu,user_id:'" + uid + "'}").getAsJsonObject(), c));
        // The upload is read back from MyCartPharmacy so the expected date and photo path come
        // from the server rather than being guessed.
        JsonObject upload = Harness.call(c -> Harness.api().MyCartPharmacy(uid, c)).getAsJsonArray("uploads").get(0).getAsJsonObject();
        a.findViewById(R.id.llPharmacy).performClick();

        RecyclerView manual = page(a, 1, 2);
        // Row order on the manual page is not fixed by the test, so the Cold row is picked by its
        // comment.
        View cold = text(manual.getChildAt(0), R.id.tvComment).equals("Cold") ? manual.getChildAt(0) : manual.getChildAt(1);
        assertEquals("Cold", text(cold, R.id.tvComment));
        cold.performClick();
        Harness.waitFor(() -> Harness.shown(a) instanceof AddManualPrescriptionScreen && Harness.shown(a).getView() != null);
        View rx = Harness.shown(a).getView();
        // Joined into one string so a single assertion shows all five fields; Aspirin 10 and Zinc
        // 5 are the Cold prescription's two medicines in the order sent.
        assertEquals("Cold|Aspirin|10|Zinc|5", String.join("|", text(rx, R.id.etComments), text(rx, R.id.etMedicine), text(rx, R.id.etQuantity), text(rx, R.id.etMedicine1), text(rx, R.id.etQuantity1)));
        // An existing prescription opens read-only: its fields are disabled and the submit card is
        // gone.
        assertFalse(rx.findViewById(R.id.etComments).isEnabled() || rx.findViewById(R.id.etMedicine1).isEnabled());
        assertEquals(View.GONE, rx.findViewById(R.id.cardSubmit).getVisibility());

        a.onBackPressed();
        // Back returns to the pharmacy tabs; page 0 holds the uploads, one row here.
        View row = page(a, 0, 1).getChildAt(0);
        assertEquals("Fever pills " + upload.get("created_at").getAsString(), text(row, R.id.tvComment) + " " + text(row, R.id.tvDates));
        row.performClick();
        Harness.waitFor(() -> Harness.shown(a) instanceof FullScreenImage && Harness.shown(a).getView() != null);
        // FullScreenImage receives a one-item list built from DAPSApplication.IMG_SOURCE plus the
        // stored photo path.
        assertEquals(Arrays.asList(DAPSApplication.IMG_SOURCE + upload.get("prescription_photo").getAsString()), Harness.shown(a).getArguments().getStringArrayList("images"));
        assertEquals("Fever pills", text(Harness.shown(a).getView(), R.id.tvComment));
    }

    @Test
    public void paramedicCartListsEachTypesRequestsWithNameAndIcon() {
        MainActivity a = cart();
        String uid = a.getStoredUserId();
        // Arguments are paramedic type, user id, request type; type 1 is General Nurse, 2
        // Attender, 3 Critical Nurse. Request type "1" lands on the first page, "2" on the second.
        Harness.call(c -> Harness.api().ParamedicEnquire("2", uid, "1", c));
        Harness.call(c -> Harness.api().ParamedicEnquire("3", uid, "2", c));
        Harness.call(c -> Harness.api().ParamedicEnquire("1", uid, "2", c));
        a.findViewById(R.id.llPeramedic).performClick();

        // One request (Attender) and two enquiries (Critical Nurse, then General Nurse), matching
        // the order they were sent.
        RecyclerView requests = page(a, 0, 1), enquiries = page(a, 1, 2);
        assertEquals("Attender " + R.drawable.attemder, row(requests, 0));
        assertEquals("Critical Nurse " + R.drawable.critical, row(enquiries, 0));
        assertEquals("General Nurse " + R.drawable.genral_nurse, row(enquiries, 1));
        requests.getChildAt(0).performClick();
        // The details load from the server, so the wait is on the roles text, not just the screen
        // class.
        Harness.waitFor(() -> Harness.shown(a) instanceof PeramedicDetailsScreen && text(Harness.shown(a).getView(), R.id.tvRolesValue).startsWith("Helps with bathing"));
        assertEquals("Attender", text(a.findViewById(R.id.rl_title), R.id.tv_title));
    }

    static String row(RecyclerView list, int i) {
        View row = list.getChildAt(i);
        // Robolectric's shadow reports the resource the drawable was made from, so name and icon
        // are checked in one string such as "Attender " plus the drawable's id.
        return text(row, R.id.tvName) + " " + shadowOf(((ImageView) row.findViewById(R.id.ivUser)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A new user has no entries, so both tabs of both the pharmacy and paramedic sections must
     * show the no-data text.
     */
    @Test
    public void emptyCartsShowTheNoDataText() {
        MainActivity a = cart();
        a.findViewById(R.id.llPharmacy).performClick();
        page(a, 0, 0);
        page(a, 1, 0);
        // Back to MyCartScreen first, or the paramedic tile would not be on screen to click.
        a.onBackPressed();
        Harness.waitFor(() -> Harness.shown(a) instanceof MyCartScreen);
        a.findViewById(R.id.llPeramedic).performClick();
        page(a, 0, 0);
        page(a, 1, 0);
    }

    @Test
    public void equipmentAndDiagnosticRowsPrintTheServersReplyWithTheUsersEnquiries() {
        MainActivity a = cart();
        String uid = a.getStoredUserId();
        Harness.call(c -> Harness.api().MedicalEquipmentEnquire(uid, "1", "2,3", c));
        Harness.call(c -> Harness.api().DiagnosticTestEnquire(uid, "2", "4", c));
        JsonObject equipment = Harness.call(c -> Harness.api().MyCartMedicalEquipmentList(uid, c));
        JsonObject diagnostic = Harness.call(c -> Harness.api().MyCartDiagnosticList(uid, c));
        // Proves the server stored the enquired ids before the screens fetch them.
        assertTrue(equipment.toString().contains("\"medical_equipments\":\"2,3\"") && diagnostic.toString().contains("\"diagnostic_tests\":\"4\""));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Auto-flush is on so each println reaches the buffer at once and the wait below can see
        // it.
        System.setOut(new PrintStream(out, true));
        try {
            a.findViewById(R.id.llMedEq).performClick();
            // The expected line embeds the whole reply's toString, so the printed reply must match
            // the directly fetched one exactly.
            Harness.waitFor(() -> out.toString().contains("setLlMedEq = " + equipment));
            a.findViewById(R.id.llDiagnostic).performClick();
            Harness.waitFor(() -> out.toString().contains("setLlDiagnostic = " + diagnostic));
        } finally {
            // Restored in finally so a failed wait does not leave later tests printing into the
            // buffer.
            System.setOut(stdout);
        }
    }

    @Test
    public void equipmentAndDiagnosticFailuresShowTheErrorDialog() {
        MainActivity a = cart();
        String url = WebApiClient.BASE_URL;
        // BASE_URL is static and shared by every test in the class loader; pointing it at loopback
        // port 1 makes both tiles' calls fail with a network error.
        WebApiClient.BASE_URL = "http://127.0.0.1:1";
        try {
            for (int id : new int[]{R.id.llMedEq, R.id.llDiagnostic}) {
                a.findViewById(id).performClick();
                Harness.waitFor(() -> "Internet connection seems poor. Please check network connection.".equals(Harness.dialogMessage()));
                assertEquals("Network Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
                // Reset so the next tile's wait cannot match the dialog left by the previous one.
                ShadowAlertDialog.reset();
            }
        } finally {
            WebApiClient.BASE_URL = url;
        }
    }
}
