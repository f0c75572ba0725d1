/*
 * Tests the Diagnostics screen, whose two child fragments list tests on page 0 and packages on
 * page 1. It reuses EquipmentTest's row, text, fields and dialogAfter helpers. Each test logs in,
 * selects rows, then checks the dialogs, the detail screen or the server cart.
 */
package com.calsalin;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calsalin.fragments.DiagnosticDetailScreen;
import com.calsalin.fragments.DiagnosticScreen;
import com.calsalin.fragments.HomeScreen;
import com.calsalin.response.DiagnosticTests;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.calsalin.EquipmentTest.dialogAfter;
import static com.calsalin.EquipmentTest.fields;
import static com.calsalin.EquipmentTest.row;
import static com.calsalin.EquipmentTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
    /**
     * Each test sets this with Harness.logIn before page or list reads it.
     */
    MainActivity a;

    /** Opens Diagnostics from Home and waits until page p (0 tests, 1 packages) lists n rows. */
    View page(int p, int n) {
        // Home's tile is clicked only when Diagnostics is not already shown, so page can switch
        // tabs without reopening the screen.
        if (!(Harness.shown(a) instanceof DiagnosticScreen))
            Harness.shown(a).getView().findViewById(R.id.llDiagnostic).performClick();
        // The wait covers both child pages existing and page p's adapter holding exactly n rows.
        Harness.waitFor(() -> Harness.shown(a) instanceof DiagnosticScreen && Harness.shown(a).getChildFragmentManager().getFragments() != null
                && Harness.shown(a).getChildFragmentManager().getFragments().size() == 2 && list(p).getAdapter().getItemCount() == n);
        return Harness.shown(a).getChildFragmentManager().getFragments().get(p).getView();
    }

    RecyclerView list(int p) {
        Fragment page = Harness.shown(a).getChildFragmentManager().getFragments().get(p);
        return (RecyclerView) page.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void checkedTestsAreRequestedAndDiscountEnquiredNoneCheckedIsRefused() {
        a = Harness.logIn();
        View tests = page(0, 4);
        // Six stored rows match the 4 tests plus the 2 packages the two pages list.
        assertEquals(6, DiagnosticTests.count(DiagnosticTests.class, null, null));
        for (int id : new int[]{R.id.btnSedReq, R.id.btnImqNow})
            assertEquals("Please select atleast one test.", dialogAfter(tests.findViewById(id)));
        // The rows are checked 1 then 0, and the cart's diagnostic_tests value below reads "2,1".
        row(list(0), 1).findViewById(R.id.rlCheck).performClick();
        row(list(0), 0).findViewById(R.id.rlCheck).performClick();
        assertEquals("We have received your request. We will contact you soon.", dialogAfter(tests.findViewById(R.id.btnSedReq)));
        // OK leads back to Home, so page(1, 2) below opens Diagnostics again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> Harness.shown(a) instanceof HomeScreen);
        View packages = page(1, 2);
        assertEquals("Basic Health Package", text(row(list(1), 0), R.id.tvDiaName));
        row(list(1), 0).findViewById(R.id.rlCheck).performClick();
        // On the packages page, the enquire button reads "Know your Discount".
        assertEquals("Know your Discount", text(packages, R.id.btnImqNow));
        dialogAfter(packages.findViewById(R.id.btnImqNow));
        // The cart is read straight from the server to see what both buttons sent.
        JsonArray cart = Harness.call(c -> Harness.api().MyCartDiagnosticList(a.getStoredUserId(), c)).getAsJsonArray("DiagnosticTestEnquiries");
        assertEquals("1 2,1", fields(cart.get(0), "request_type", "diagnostic_tests"));
        assertEquals("2 5", fields(cart.get(1), "request_type", "diagnostic_tests"));
    }

    @Test
    public void rowOpensTestOrPackageDetail() {
        a = Harness.logIn();
        assertEquals("Complete Blood Count|(Individual Test)|Purple top tube (EDTA)|300", detail(0, 4, 0));
        a.onBackPressed();
        assertEquals("Full Body Checkup|(Package Test)| - |1500", detail(1, 2, 1));
        // An unknown id 99 shows the given error, and the loading indicator is then hidden.
        View unknown = Harness.openFor(a, new DiagnosticDetailScreen(), "diagnostic_test_id", "99", "No such diagnostic test.").getView();
        assertEquals(View.GONE, unknown.findViewById(R.id.rlLoading).getVisibility());
    }

    /**
     * Opens page p, taps row i and waits for the detail's scroll view to show. Returns the title,
     * type, tube and amount joined by "|".
     */
    String detail(int p, int n, int i) {
        page(p, n);
        row(list(p), i).performClick();
        Harness.waitFor(() -> Harness.shown(a) instanceof DiagnosticDetailScreen && Harness.shown(a).getView().findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        View v = Harness.shown(a).getView();
        return text(v, R.id.tvTitle) + "|" + text(v, R.id.tvTestType) + "|" + text(v, R.id.tvTubeName) + "|" + text(v, R.id.tvAmount);
    }
}
