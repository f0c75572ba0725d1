package com.calsalin;

import android.content.DialogInterface;
import android.os.Looper;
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

import static com.calsalin.EquipmentTest.dialogAfter;
import static com.calsalin.EquipmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParamedicTest {
    MainActivity a;

    View open(int card) {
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
        String[] expected = {"General Nurse|Checks vital signs, gives medicines and injections, dresses wounds.|Daily care notes for the family and the doctor.|12 or 24 hour shifts, weekly or monthly.|GNM or B.Sc nursing, registered nurse.",
                "Attender|Helps with bathing, feeding, walking and daily routine.|A clean, safe and comfortable patient.|12 or 24 hour shifts, weekly or monthly.|Trained patient attender with experience.",
                "Critical Nurse|Cares for patients on ventilator, tracheostomy or ICU setup at home.|Hourly monitoring charts and emergency response.|24 hour shifts, minimum one week.|Registered nurse with ICU experience."};
        int[] cards = {R.id.cardGeneral, R.id.cardAttender, R.id.cardCritical}, buttons = {R.id.btnSedReq, R.id.btnImqNow};
        for (int i = 0; i < 3; i++) {
            View v = open(cards[i]);
            assertEquals(expected[i], text(a.findViewById(R.id.tv_title).getRootView(), R.id.tv_title) + "|" + text(v, R.id.tvRolesValue) + "|"
                    + text(v, R.id.tvDeliverablesValue) + "|" + text(v, R.id.tvJobsValue) + "|" + text(v, R.id.tvQualiValue));
            if (i == 2) break;
            assertEquals("We have received your request. We will contact you soon.", dialogAfter(v.findViewById(buttons[i])));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Harness.waitFor(() -> Harness.shown(a) instanceof HomeScreen);
        }
        JsonArray cart = Harness.call(c -> EquipmentTest.api().MyCartParamedicRequest(a.getUserId_2(), c)).getAsJsonArray("ParamedicRequests");
        for (int i = 0; i < 2; i++) {
            JsonObject r = cart.get(i).getAsJsonObject();
            assertEquals((i + 1) + " " + (i + 1), r.get("paramedic_type").getAsString() + " " + r.get("paramedic_request_type").getAsString());
        }
    }

    @Test
    public void sectionsExpandAndCollapse() {
        a = Harness.logIn();
        View v = open(R.id.cardGeneral);
        int[][] sections = {{R.id.llRoles, R.id.expandable_layout, R.id.ivRoles, R.id.tvRoles, R.id.ivRolesExpand, R.drawable.roles, R.drawable.roles1},
                {R.id.llDeliverables, R.id.del_expandable_layout, R.id.ivDeliverables, R.id.tvDeliverables, R.id.ivDeliverablesExpand, R.drawable.clock_pm, R.drawable.clock_unslect},
                {R.id.llQuali, R.id.quali_expandable_layout, R.id.ivQuali, R.id.tvQuali, R.id.ivQualiExpand, R.drawable.qulifications, R.drawable.qulification},
                {R.id.llJob, R.id.jobs_expandable_layout, R.id.ivJob, R.id.tvJob, R.id.ivJobsExpand, R.drawable.jobss, R.drawable.jobs}};
        int open = a.getResources().getColor(R.color.colorPrimary), closed = a.getResources().getColor(R.color.cardview_dark_background);
        for (int[] s : sections) {
            for (int expanded = 1; expanded >= 0; expanded--) {
                shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
                v.findViewById(s[0]).performClick();
                assertEquals(expanded == 1 ? View.VISIBLE : View.GONE, v.findViewById(s[1]).getVisibility());
                assertEquals(icon(expanded == 1 ? s[5] : s[6]), icon(v, s[2]));
                assertEquals(expanded == 1 ? open : closed, ((TextView) v.findViewById(s[3])).getCurrentTextColor());
                assertEquals(icon(expanded == 1 ? R.drawable.expand : R.drawable.collapse), icon(v, s[4]));
            }
        }
    }

    /** Drawables from one resource share their constant state. */
    Object icon(View v, int id) {
        return ((ImageView) v.findViewById(id)).getDrawable().getConstantState();
    }

    Object icon(int drawable) {
        return a.getResources().getDrawable(drawable).getConstantState();
    }
}
