/*
 * Tests the medical equipment list and detail screens: checking rows, searching, sending requests
 * and enquiries, and opening photos. The static helpers row, text, fields, click and dialogAfter
 * are shared with DiagnosticsTest. Each test calls open first, which logs in and waits for the
 * list's five rows.
 */
package com.calsalin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalin.fragments.FullScreenImage;
import com.calsalin.fragments.MedicalEquipmentDetailScreen;
import com.calsalin.fragments.MedicalEquipmentsListScreen;
import com.calsalin.response.MedicalEquipments;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {
    /**
     * Set by open before any instance helper reads the shown screen.
     */
    MainActivity a;

    /** Lays the list out and returns the row at position i. */
    static View row(RecyclerView rv, int i) {
        // Nothing lays out a RecyclerView in these tests. Measuring and laying it out at 1000x3000
        // binds the rows, because findViewHolderForAdapterPosition finds no holder for an unbound
        // position.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The values of these keys of a reply's object, space-joined. */
    static String fields(JsonElement o, String... keys) {
        StringBuilder b = new StringBuilder();
        // A space goes only between values; request_type then medical_equipments gives, for
        // example, "0 3,1".
        for (String k : keys) b.append(b.length() > 0 ? " " : "").append(o.getAsJsonObject().get(k).getAsString());
        return b.toString();
    }

    /** Lets time pass, as between a user's taps (ButterKnife takes one click per frame), and clicks. */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        v.performClick();
    }

    /** Clicks a button and returns the message of the new dialog it brings (not the progress spinner). */
    static String dialogAfter(View button) {
        // The latest dialog is recorded so only a dialog opened by this click counts.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(button);
        // ProgressDialog extends AlertDialog, so it is excluded to wait for the real reply.
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return Harness.dialogMessage();
    }

    View open() {
        a = Harness.logIn();
        Harness.shown(a).getView().findViewById(R.id.llMedEq).performClick();
        // The list screen counts as ready only once its adapter holds all five items.
        Harness.waitFor(() -> Harness.shown(a) instanceof MedicalEquipmentsListScreen && count(5));
        return Harness.shown(a).getView();
    }

    boolean count(int n) {
        RecyclerView rv = (RecyclerView) Harness.shown(a).getView().findViewById(R.id.recyclerView);
        return rv.getAdapter().getItemCount() == n;
    }

    @Test
    public void checkedEquipmentIsRequestedAndEnquired() {
        View v = open();
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.recyclerView);
        assertEquals("Oxygen Concentrator", text(row(rv, 2), R.id.tvMEName));
        row(rv, 2).findViewById(R.id.rlCheck).performClick();
        row(rv, 0).findViewById(R.id.rlCheck).performClick();
        ((EditText) v.findViewById(R.id.etSearch)).setText("oxygen");
        Harness.waitFor(() -> count(1));
        assertTrue(((CheckBox) row(rv, 0).findViewById(R.id.cbCheck)).isChecked());
        assertEquals("We have received your request. We will contact you soon.", dialogAfter(v.findViewById(R.id.btnSedReq)));
        dialogAfter(v.findViewById(R.id.btnImqNow));
        JsonArray cart = Harness.call(c -> Harness.api().MyCartMedicalEquipmentList(a.getStoredUserId(), c)).getAsJsonArray("MedicalEquipmentEnquiries");
        // The request and the enquiry each add one cart entry. They differ in request_type, 0 or
        // 1, and carry the same "3,1" equipment list.
        assertEquals(2, cart.size());
        assertEquals("0 3,1", fields(cart.get(0), "request_type", "medical_equipments"));
        assertEquals("1 3,1", fields(cart.get(1), "request_type", "medical_equipments"));
    }

    @Test
    public void searchNarrowsTheStoredListAndNothingCheckedIsRefused() {
        View v = open();
        EditText search = (EditText) v.findViewById(R.id.etSearch);
        search.setText("chair");
        Harness.waitFor(() -> count(1));
        assertEquals("Folding Wheelchair", text(row((RecyclerView) v.findViewById(R.id.recyclerView), 0), R.id.tvMEName));
        search.setText("xyz");
        // A search with no match shows tvNoData.
        Harness.waitFor(() -> v.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        search.setText("");
        Harness.waitFor(() -> count(5));
        // The store still holds all 5 items, so search filters the list the app stored rather than
        // replacing it.
        assertEquals(5, MedicalEquipments.count(MedicalEquipments.class, null, null));
        for (int id : new int[]{R.id.btnSedReq, R.id.btnImqNow})
            assertEquals("Please select any medical equipment to send enquiry.", dialogAfter(v.findViewById(id)));
    }

    @Test
    public void rowOpensDetailAndPhotoOpensAllPhotos() {
        View list = open();
        row((RecyclerView) list.findViewById(R.id.recyclerView), 2).performClick();
        Harness.waitFor(() -> Harness.shown(a) instanceof MedicalEquipmentDetailScreen && Harness.shown(a).getView().findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        View v = Harness.shown(a).getView();
        assertEquals("Oxygen Concentrator|AirWell|Category: Respiratory Care|5 litre per minute oxygen concentrator for home use.",
                text(v, R.id.tvTitle) + "|" + text(v, R.id.tvCompanyName) + "|" + text(v, R.id.tvCat) + "|" + text(v, R.id.tvAboutProduct));
        ViewPager pager = (ViewPager) v.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager is laid out by hand so that child 0, the first photo, exists to be clicked.
        pager.measure(0, 0);
        pager.layout(0, 0, 1000, 1000);
        pager.getChildAt(0).performClick();
        Harness.waitFor(() -> Harness.shown(a) instanceof FullScreenImage);
        // The full-screen view receives every photo URL of the item, in order, under the "images"
        // argument.
        assertEquals(Arrays.asList(DAPSApplication.IMG_SOURCE + "images/eq3a.png", DAPSApplication.IMG_SOURCE + "images/eq3b.png", DAPSApplication.IMG_SOURCE + "images/eq3c.png"),
                Harness.shown(a).getArguments().getStringArrayList("images"));
        assertEquals(3, ((ViewPager) Harness.shown(a).getView().findViewById(R.id.viewPager)).getAdapter().getCount());
        // An unknown id shows the given error, and the loading view is then hidden.
        View unknown = Harness.openFor(a, new MedicalEquipmentDetailScreen(), "me_eq_id", "99", "No such medical equipment.").getView();
        assertEquals(View.GONE, unknown.findViewById(R.id.loading).getVisibility());
    }
}
