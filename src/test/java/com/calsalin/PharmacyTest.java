/*
 * Drives the pharmacy screen end to end under Robolectric: it logs in through Harness, opens
 * Pharmacy from home, and works either the upload page or the manual-entry page. Each test first
 * walks the validation dialogs in the order the screen checks them. It then submits, confirms the
 * success dialog and waits for the home screen. Finally it reads back what the server stored
 * through cart(). Field a is set only by page(), so page() must run before pick() or cart().
 */
package com.calsalin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calsalin.fragments.HomeScreen;
import com.calsalin.fragments.PharmacyScreen;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.calsalin.EquipmentTest.click;
import static com.calsalin.EquipmentTest.dialogAfter;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PharmacyTest {
    MainActivity a;

    /** Opens Pharmacy from Home and returns page p (0 upload, 1 manual). */
    View page(int p) {
        a = Harness.logIn();
        click(Harness.shown(a).getView().findViewById(R.id.llPharmacy));
        // The wait also requires both child fragments, because get(p) indexes the child fragment
        // list and get(1) would fail while only one exists.
        Harness.waitFor(() -> Harness.shown(a) instanceof PharmacyScreen && Harness.shown(a).getChildFragmentManager().getFragments().size() == 2);
        return Harness.shown(a).getChildFragmentManager().getFragments().get(p).getView();
    }

    /** Plays the device: the picker lists the Pictures folder and the user taps its item i. */
    void pick(View button, int i) {
        click(button);
        // Each pick takes the next activity started for result, so the click must launch exactly
        // one new picker, and the same intent later carries the result back.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, request).setup().get();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The stub picker's list has a header row at position 0, so item i sits at position i + 1.
        list.performItemClick(null, i + 1, 0);
        // Hands the picker's result code and intent to the main activity as if the system returned
        // them for this request.
        shadowOf(a).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void pickedImageIsUploadedWithTheComment() throws Exception {
        View v = page(0);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        // The stub picker sorts the paths it finds, so a.png is item 0 and b.jpg is item 1; both
        // files hold the same bytes and differ only in extension.
        Files.write(new File(pictures, "a.png").toPath(), png);
        Files.write(new File(pictures, "b.jpg").toPath(), png);
        // Comments are checked before the image, so the first submit with both missing names the
        // comments.
        assertEquals("Please write comments for this prescription.", dialogAfter(v.findViewById(R.id.btnSubmit)));
        ((EditText) v.findViewById(R.id.etComments)).setText("Monthly medicines");
        assertEquals("Please select an image.", dialogAfter(v.findViewById(R.id.btnSubmit)));
        pick(v.findViewById(R.id.rlAddPrescription), 0);
        assertEquals(View.VISIBLE, v.findViewById(R.id.llPrescriptionAdded).getVisibility());
        // Deleting the picked image brings back the add button, and the next submit is refused
        // again for the missing image.
        click(v.findViewById(R.id.btnDelete));
        assertEquals(View.VISIBLE, v.findViewById(R.id.rlAddPrescription).getVisibility());
        assertEquals("Please select an image.", dialogAfter(v.findViewById(R.id.btnSubmit)));
        pick(v.findViewById(R.id.rlAddPrescription), 0);
        // Change replaces the picked a.png with item 1, b.jpg; the ".jpg" suffix asserted below
        // proves the replacement is what got uploaded.
        pick(v.findViewById(R.id.btnChange), 1);
        assertEquals("Prescription has been uploaded successfully.", dialogAfter(v.findViewById(R.id.btnSubmit)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> Harness.shown(a) instanceof HomeScreen);
        // The user is fresh from logIn, so index 0 is the only upload.
        JsonObject upload = cart().getAsJsonArray("uploads").get(0).getAsJsonObject();
        assertEquals("Monthly medicines", upload.get("comments").getAsString());
        String photo = upload.get("prescription_photo").getAsString();
        assertEquals(".jpg", photo.substring(photo.lastIndexOf('.')));
    }

    /**
     * Asks the server for the stored pharmacy cart of the logged-in user; the tests use it to see
     * what the submit actually sent.
     */
    JsonObject cart() {
        return Harness.call(c -> Harness.api().MyCartPharmacy(a.getStoredUserId(), c));
    }

    @Test
    public void manualRowsAreAddedConfirmedDeletedAndSubmitted() {
        View v = page(1);
        ViewGroup rows = (ViewGroup) v.findViewById(R.id.llAddMore);
        ((EditText) v.findViewById(R.id.etComments)).setText("For a week");
        assertEquals("Please write Medicine name.", dialogAfter(v.findViewById(R.id.btnSubmit)));
        click(v.findViewById(R.id.rlAddMore));
        // Adding a row with empty fields is refused by a toast, not by a dialog like submit.
        assertEquals("First add both medicine name and quantity.", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.etMedicine)).setText("Paracetamol");
        assertEquals("Please write Medicine quantity.", dialogAfter(v.findViewById(R.id.btnSubmit)));
        ((EditText) v.findViewById(R.id.etQuantity)).setText("10");
        click(v.findViewById(R.id.rlAddMore));
        // After the first add, the top add button is hidden and further rows live in llAddMore.
        assertEquals(View.GONE, v.findViewById(R.id.rlAddMore).getVisibility());
        // Resets the toast record, because the next refusal has the same text as the earlier one
        // and would otherwise pass without a new toast.
        ShadowToast.reset();
        click(rows.getChildAt(0).findViewById(R.id.ibAddMore1));
        assertEquals("First add both medicine name and quantity.", ShadowToast.getTextOfLatestToast());
        String[][] meds = {{"Cetirizine", "5"}, {"Vitamin C", "30"}};
        for (int i = 0; i < 2; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.etMedicine1)).setText(meds[i][0]);
            ((EditText) rows.getChildAt(i).findViewById(R.id.etQuantity1)).setText(meds[i][1]);
            // Fills the empty row i and adds from it; after both passes the container holds three
            // rows, the last one still empty.
            click(rows.getChildAt(i).findViewById(i == 0 ? R.id.ibAddMore1 : R.id.rlAddMore1));
        }
        assertEquals(3, rows.getChildCount());
        // The first pass answers the delete confirmation with Cancel and the row stays. The second
        // confirms, removing row 0 (Cetirizine), which is why the count drops to 2.
        for (int which : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            click(rows.getChildAt(0).findViewById(R.id.rlAddMore1));
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("Are you sure you want to delete this entry?", EquipmentTest.text(confirm.getWindow().getDecorView(), android.R.id.message));
            click(((AlertDialog) confirm).getButton(which));
        }
        Harness.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Prescription added successfully.", dialogAfter(v.findViewById(R.id.btnSubmit)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> Harness.shown(a) instanceof HomeScreen);
        JsonObject manual = cart().getAsJsonArray("manual").get(0).getAsJsonObject();
        assertEquals("For a week", manual.get("comments").getAsString());
        // The expected list is Paracetamol from the top fields plus Vitamin C; the deleted
        // Cetirizine and the empty last row are absent. The server gives each medicine a sequence
        // id, which the regex strips before comparing.
        assertEquals("[{\"name\":\"Paracetamol\",\"quantity\":\"10\"},{\"name\":\"Vitamin C\",\"quantity\":\"30\"}]",
                manual.get("prescriptions").toString().replaceAll(",\"id\":\"\\d+\"", ""));
    }
}
