/*
 * Covers paramedic care at home: open() goes from HomeScreen, when shown, through
 * PeramedicAtHomeScreen to a card's PeramedicDetailsScreen and waits until its progress view is
 * gone, i.e. the details have loaded. One test compares each card's four texts with ParamedicList,
 * sends a request from one card and an enquiry from another, and reads both back from the cart;
 * the other toggles each expandable section open and shut. click, dialogAfter, fields and text are
 * shared from EquipmentTest.
 */
package com.calsalin;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalin.fragments.HomeScreen;
import com.calsalin.fragments.PeramedicAtHomeScreen;
import com.calsalin.fragments.PeramedicDetailsScreen;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.calsalin.EquipmentTest.click;
import static com.calsalin.EquipmentTest.dialogAfter;
import static com.calsalin.EquipmentTest.fields;
import static com.calsalin.EquipmentTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ParamedicTest {
    /**
     * Set by each test before open() is called; every helper reads the activity from here.
     */
    MainActivity a;

    View open(int card) {
        // After a confirmation the app is back on HomeScreen, so the tile is tapped first;
        // otherwise the tile screen is already shown.
        if (Harness.shown(a) instanceof HomeScreen)
            Harness.shown(a).getView().findViewById(R.id.llPeramedic).performClick();
        Harness.waitFor(() -> Harness.shown(a) instanceof PeramedicAtHomeScreen);
        Harness.shown(a).getView().findViewById(card).performClick();
        Harness.waitFor(() -> Harness.shown(a) instanceof PeramedicDetailsScreen && Harness.shown(a).getView().findViewById(R.id.rlProgress).getVisibility() == View.GONE);
        return Harness.shown(a).getView();
    }

    @Test
    public void eachCardShowsItsTypeAndRequestsReachTheServer() {
        a = Harness.logIn();
        // Arrays are in type order: index i is paramedic type i + 1, so titles[0] belongs to type
        // "1".
        String[] titles = {"General Nurse", "Attender", "Critical Nurse"}, keys = {"responsibilty", "deliverables", "job_terms", "qualifications"};
        // buttons[0] sends a request from General Nurse, buttons[1] an enquiry from Attender; the
        // Critical card sends none.
        int[] cards = {R.id.cardGeneral, R.id.cardAttender, R.id.cardCritical}, buttons = {R.id.btnSedReq, R.id.btnImqNow};
        int[] texts = {R.id.tvRolesValue, R.id.tvDeliverablesValue, R.id.tvJobsValue, R.id.tvQualiValue};
        for (int i = 0; i < 3; i++) {
            View v = open(cards[i]);
            assertEquals(titles[i], text(a.getWindow().getDecorView(), R.id.tv_title));
            String type = "" + (i + 1);
            JsonObject p = Harness.call(c -> Harness.api().ParamedicList(type, c)).getAsJsonArray("paramedics").get(0).getAsJsonObject();
            for (int k = 0; k < 4; k++)
                assertEquals(p.get(keys[k]).getAsString(), text(v, texts[k]));
            // The Critical card is only checked for its texts, so the loop stops before pressing a
            // button.
            if (i == 2) break;
            assertEquals("We have received your request. We will contact you soon.", dialogAfter(v.findViewById(buttons[i])));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Harness.waitFor(() -> Harness.shown(a) instanceof HomeScreen);
        }
        JsonArray cart = Harness.call(c -> Harness.api().MyCartParamedicRequest(a.getStoredUserId(), c)).getAsJsonArray("ParamedicRequests");
        // Cart rows follow the order sent: General Nurse as request type 1, then Attender as
        // request type 2.
        assertEquals("1 1", fields(cart.get(0), "paramedic_type", "paramedic_request_type"));
        assertEquals("2 2", fields(cart.get(1), "paramedic_type", "paramedic_request_type"));
        // An unknown type must give the error dialog, and the progress view must be hidden
        // afterwards rather than spinning.
        View unknown = Harness.openFor(a, new PeramedicDetailsScreen(), "id", "9", "No such paramedic type.").getView();
        assertEquals(View.GONE, unknown.findViewById(R.id.rlProgress).getVisibility());
    }

    @Test
    public void sectionsExpandAndCollapse() {
        a = Harness.logIn();
        View v = open(R.id.cardGeneral);
        // Each row lists header, expandable layout, icon, title, arrow, then the icon drawn when
        // open and the one drawn when closed.
        int[][] sections = {{R.id.llRoles, R.id.expandable_layout, R.id.ivRoles, R.id.tvRoles, R.id.ivRolesExpand, R.drawable.roles, R.drawable.roles1},
                {R.id.llDeliverables, R.id.del_expandable_layout, R.id.ivDeliverables, R.id.tvDeliverables, R.id.ivDeliverablesExpand, R.drawable.clock_pm, R.drawable.clock_unslect},
                {R.id.llQuali, R.id.quali_expandable_layout, R.id.ivQuali, R.id.tvQuali, R.id.ivQualiExpand, R.drawable.qulifications, R.drawable.qulification},
                {R.id.llJob, R.id.jobs_expandable_layout, R.id.ivJob, R.id.tvJob, R.id.ivJobsExpand, R.drawable.jobss, R.drawable.jobs}};
        int open = a.getResources().getColor(R.color.colorPrimary), closed = a.getResources().getColor(R.color.cardview_dark_background);
        for (int[] s : sections) {
            // expanded runs 1 then 0: the first click opens the section, the second closes it, so
            // each section ends closed before the next.
            for (int expanded = 1; expanded >= 0; expanded--) {
                click(v.findViewById(s[0]));
                assertEquals(expanded == 1 ? View.VISIBLE : View.GONE, v.findViewById(s[1]).getVisibility());
                assertEquals(icon(expanded == 1 ? s[5] : s[6]), icon(v, s[2]));
                assertEquals(expanded == 1 ? open : closed, ((TextView) v.findViewById(s[3])).getCurrentTextColor());
                assertEquals(icon(expanded == 1 ? R.drawable.expand : R.drawable.collapse), icon(v, s[4]));
            }
        }
    }

    /** Drawables from one resource share their constant state. */
    Object icon(View v, int id) {
        // getDrawable gives a new object each time, so icons are compared by constant state
        // instead of by instance.
        return ((ImageView) v.findViewById(id)).getDrawable().getConstantState();
    }

    Object icon(int drawable) {
        return a.getResources().getDrawable(drawable).getConstantState();
    }
}
