/*
 * Checks MainActivity's chrome: the title bar, the drawer and its items, Back handling, logout,
 * rate-us, blogs and the hotline. bar() folds the bar into one string such as "DAPS DCM", so each
 * step asserts title and buttons together; opens() clicks a view or presses Back, waits for the
 * expected fragment, then compares that string. Tests on server text first wait in utilities()
 * until the app has stored its Utilities record, then fetch the same data through the WebApi and
 * compare the screens with it.
 */
package com.calsalin;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calsalin.api.WebApiClient;
import com.calsalin.fragments.BlogsScreen;
import com.calsalin.fragments.HomeScreen;
import com.calsalin.fragments.LoginScreen;
import com.calsalin.fragments.MedicineRemindersListScreen;
import com.calsalin.fragments.MyAccountScreen;
import com.calsalin.fragments.MyCartScreen;
import com.calsalin.response.User;
import com.calsalin.response.Utilities;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** The title, then the title bar's buttons shown (Drawer, Back, Cart, reminders) and L when the drawer is locked. */
    static String bar(MainActivity a) {
        // Only View.VISIBLE adds a letter, so INVISIBLE and GONE buttons both leave it out.
        return a.tv_title.getText() + " " + (a.rlDrawer.getVisibility() == View.VISIBLE ? "D" : "")
                + (a.rlBack.getVisibility() == View.VISIBLE ? "B" : "") + (a.rlCart.getVisibility() == View.VISIBLE ? "C" : "")
                + (a.rlMedRem.getVisibility() == View.VISIBLE ? "M" : "")
                + (a.drawer.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED ? "L" : "");
    }

    /** Clicks the view (or presses Back for null), waits for the screen and checks the title bar (unless null). */
    static void opens(MainActivity a, View view, Class<?> screen, String bar) {
        if (view == null) a.onBackPressed(); else view.performClick();
        Harness.waitFor(() -> screen.isInstance(Harness.shown(a)));
        if (bar != null) assertEquals(bar, bar(a));
    }

    /** Plays the device's frames, which Robolectric never draws: the drawer slides only through computeScroll. */
    static void drawerOpen(MainActivity a, boolean open) {
        Harness.waitFor(() -> {
            // Each pass calls computeScroll to move the slide along; without it isDrawerOpen would
            // not change and the wait would time out.
            a.drawer.computeScroll();
            return a.drawer.isDrawerOpen(Gravity.LEFT) == open;
        });
    }

    static JsonObject utilities(MainActivity a) {
        // Waits until the app has saved exactly one Utilities record, so screens read stored data
        // before the test compares them.
        Harness.waitFor(() -> Utilities.count(Utilities.class, null, null) == 1);
        return Harness.call(c -> WebApiClient.getInstance(a).getWebApi_gson().getUtilities(c)).getAsJsonObject("utilities");
    }

    @Test
    public void drawerItemsAndTitleBarIconsOpenTheirScreens() {
        MainActivity a = Harness.logIn();
        // After login HomeScreen shows Drawer, Cart and reminders, and the drawer is unlocked.
        assertEquals("DAPS DCM", bar(a));
        opens(a, a.rlCart, MyCartScreen.class, "My Cart DCM");
        // The reminders list swaps the drawer button for Back and locks the drawer.
        opens(a, a.rlMedRem, MedicineRemindersListScreen.class, "Medicine Reminders BL");
        opens(a, a.llHome, HomeScreen.class, "DAPS DCM");
        opens(a, a.llMedRem, MedicineRemindersListScreen.class, "Medicine Reminders BL");
        opens(a, a.llMyCart, MyCartScreen.class, "My Cart DCM");
        opens(a, a.llBlogs, BlogsScreen.class, "Blogs DCM");
        opens(a, a.llMyProfile, MyAccountScreen.class, "My Account DCM");
        // Blogs is opened between the profile entries so each open is a real screen change; had
        // MyAccountScreen still been shown, the wait would pass at once.
        opens(a, a.llBlogs, BlogsScreen.class, "Blogs DCM");
        opens(a, a.tvName, MyAccountScreen.class, "My Account DCM");
        opens(a, a.llBlogs, BlogsScreen.class, "Blogs DCM");
        opens(a, a.simpleDraweeView, MyAccountScreen.class, "My Account DCM");
    }

    @Test
    public void setTitleModesPickTheButtons() {
        MainActivity a = Harness.launch();
        // Expected bars for modes 1 to 5; only mode 1 passes a title, and the null titles of modes
        // 2 to 5 must leave "T" in place.
        String[] bars = {"T DCM", "T BL", "T L", "T DL", "T BL"};
        for (int mode = 1; mode <= 5; mode++) {
            a.setTitle(mode == 1 ? "T" : null, mode);
            assertEquals(bars[mode - 1], bar(a));
        }
        // An empty title also keeps "T", while mode 1 brings back Drawer, Cart and reminders.
        a.setTitle("", 1);
        assertEquals("T DCM", bar(a));
    }

    @Test
    public void backFollowsTheScreenShown() {
        MainActivity a = Harness.launch();
        opens(a, a.llBlogs, BlogsScreen.class, "Blogs DCM");
        // Launched without logging in, Back from Blogs returns to LoginScreen.
        opens(a, null, LoginScreen.class, null);
        a = Harness.logIn();
        a.rlDrawer.performClick();
        // A tap only starts the slide, so the drawer is played open before Back is pressed.
        drawerOpen(a, true);
        // With the drawer open, Back must close it and leave HomeScreen in place.
        a.onBackPressed();
        drawerOpen(a, false);
        assertTrue(Harness.shown(a) instanceof HomeScreen);
        opens(a, a.rlMedRem, MedicineRemindersListScreen.class, "Medicine Reminders BL");
        opens(a, null, HomeScreen.class, "DAPS DCM");
        opens(a, a.llBlogs, BlogsScreen.class, "Blogs DCM");
        opens(a, null, HomeScreen.class, "DAPS DCM");
        assertFalse(a.isFinishing());
        // Back on HomeScreen with nothing above it finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void logoutAsksThenForgetsTheUser() {
        MainActivity a = Harness.logIn();
        a.llLogout.performClick();
        assertEquals("Are you sure you want to logout?", Harness.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
        Harness.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Cancelling keeps the one user that logIn created.
        assertEquals(1, User.count(User.class, null, null));
        a.llLogout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> Harness.shown(a) instanceof LoginScreen);
        assertEquals(0, User.count(User.class, null, null));
    }

    @Test
    public void rateUsOpensTheStoreElseTheWebListing() {
        MainActivity a = Harness.logIn();
        a.llRateUs.performClick();
        // By default Robolectric records any started intent, so the store intent is the one taken.
        assertEquals("market://details?id=com.calsalin", shadowOf(a).getNextStartedActivity().getDataString());
        String web = "https://play.google.com/store/apps/details?id=com.calsalin";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checkActivities on, only intents that resolve may start; just the web listing is
        // registered, so the second tap must fall back to it.
        shadowOf(a.getApplication()).checkActivities(true);
        a.llRateUs.performClick();
        assertEquals(web, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void blogsShowTheServersTexts() {
        MainActivity a = Harness.logIn();
        JsonObject u = utilities(a);
        opens(a, a.llBlogs, BlogsScreen.class, "Blogs DCM");
        // Each text view must hold the server's string for why_us, advantages and benifits
        // exactly.
        assertEquals(u.get("why_us").getAsString(), ((TextView) a.findViewById(R.id.tvWhyUs)).getText().toString());
        assertEquals(u.get("advantages").getAsString(), ((TextView) a.findViewById(R.id.tvAdvantages)).getText().toString());
        assertEquals(u.get("benifits").getAsString(), ((TextView) a.findViewById(R.id.tvBenifits)).getText().toString());
    }

    /** Taps the hotline tile and lets the next frame come: ButterKnife's debounce (static) takes no tap before it. */
    static Intent dial(MainActivity a) {
        a.findViewById(R.id.llHotline).performClick();
        // Idling runs the post that re-arms the debounce, so the next tap in the same test is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void hotlineDialsTheServersNumberElseTheBuiltInOne() {
        MainActivity a = Harness.logIn();
        String number = utilities(a).get("toll_free_number").getAsString();
        Intent dial = dial(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
        // With the stored Utilities gone, the hotline must dial its built-in number instead.
        Utilities.deleteAll(Utilities.class);
        assertEquals("tel:180030022855", dial(a).getDataString());
    }
}
