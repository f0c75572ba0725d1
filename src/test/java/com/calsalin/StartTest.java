/*
 * Checks what MainActivity does on launch. With no stored user it shows the login screen, stores
 * the utilities and sets the "ver" preference to 2. Reminders present at the first launch are
 * wiped, but not those present at a later launch. A stored user goes straight to the home screen.
 */
package com.calsalin;

import android.content.Context;

import com.calsalin.fragments.HomeScreen;
import com.calsalin.fragments.LoginScreen;
import com.calsalin.response.MedicineReminders;
import com.calsalin.response.User;
import com.calsalin.response.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void noStoredUserGoesToLoginAndUtilitiesAreStored() {
        MainActivity activity = Harness.launch();
        assertTrue(Harness.shown(activity) instanceof LoginScreen);
        // Utilities arrive asynchronously after launch, so the test waits for the single stored
        // row instead of checking at once.
        Harness.waitFor(() -> Utilities.count(Utilities.class, null, null) == 1);
        assertEquals(2, activity.getSharedPreferences("version", Context.MODE_PRIVATE).getInt("ver", 0));
    }

    @Test
    public void remindersAreWipedOnlyOnTheFirstStart() {
        Harness.server();
        new MedicineReminders().save();
        Harness.launch();
        assertEquals(0, MedicineReminders.count(MedicineReminders.class, null, null));
        new MedicineReminders().save();
        // Launching a second time within the same test leaves the newly saved reminder in place.
        Harness.launch();
        assertEquals(1, MedicineReminders.count(MedicineReminders.class, null, null));
    }

    @Test
    public void storedUserGoesHome() {
        Harness.server();
        User user = new User();
        user.setUserId("7");
        user.setName("Asha");
        user.save();
        MainActivity activity = Harness.launch();
        assertTrue(Harness.shown(activity) instanceof HomeScreen);
    }
}
