/*
 * Robolectric tests drive MainActivity as a user would, by clicking real views, typing into
 * EditTexts and reading the message of each AlertDialog that follows. Harness supplies launch,
 * logIn, waitFor, shown, server, api and call. The helpers at the bottom look up ids in the view
 * of whichever fragment shown(a) returns. Each step must therefore wait until the expected screen
 * and its view exist before touching its fields. tap waits past any ProgressDialog so it returns
 * the final reply, and ok presses that reply's positive button and waits for the next screen. Some
 * tests set up server data directly with api() calls wrapped in call.
 */
package com.calsalin;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalin.fragments.*;
import com.calsalin.response.User;
import com.esafirm.imagepicker.features.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.calsalin.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: sign up, OTP, log in, forgot/reset and change password, my profile, family members. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void signUpWithPhotoThenVerifyOtp() throws Exception {
        // n is the nanosecond clock mod 10^8, so "%08d" pads it to eight digits and the phone is
        // ten digits, the length sign up demands. For example, n = 1234567 gives 9701234567. It
        // also keeps the email new on each run, so the server never answers "already registered".
        long n = System.nanoTime() % 100000000L;
        String email = "s" + n + "@mail.com", phone = "97" + String.format("%08d", n);
        MainActivity a = launch();
        v(a, R.id.tvSignUp).performClick();
        waitFor(() -> shown(a) instanceof SignUpScreen);
        // The public Pictures folder gets a three-byte file so the image picker has a picture to
        // list. The last assertion looks only at the ".png" ending of the stored path.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Files.write(new File(dir, "me.png").toPath(), new byte[]{1, 2, 3});
        v(a, R.id.simpleDraweeView).performClick();
        // The photo tap starts the picker for a result. Its intent is replayed into a real
        // ImagePickerActivity, and the picker's result code and intent are handed back to
        // MainActivity.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        ((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 1, 0);
        shadowOf(a).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        fill(a, "Ann", email, phone, "pw1234", "pw1234");
        // The month is 0-based, so 2 is March and the date becomes 5 March 1990.
        pickDate(a, 1990, 2, 5);
        type(a, R.id.etAddress, "Road 1");
        v(a, R.id.cbAgree).performClick();
        assertEquals("You are successfully registered. Please enter the OTP sent to your phone number.", tap(a, R.id.btnSignUp));
        ok(a, VerifyOTPScreen.class);
        // The OTP typed here is whatever server().lastCode returns for the phone just registered.
        type(a, R.id.etOTP, server().lastCode(phone));
        assertEquals("Your phone number is verified. Please log in.", tap(a, R.id.btnVerify));
        ok(a, LoginScreen.class);
        // A direct api login reads the stored user and checks that the uploaded photo's path kept
        // its .png ending.
        assertTrue(call(c -> api().Login(email, "pw1234", c)).getAsJsonObject("user").get("image_src").getAsString().endsWith(".png"));
    }

    @Test
    public void signUpShowsOneMessagePerTapThenTheServers() {
        // newUser returns a registered account's details. Index 0 is typed as an email here, and
        // index 1 and index 2 serve elsewhere as the login id and the password.
        String[] used = newUser();
        MainActivity a = launch();
        v(a, R.id.tvSignUp).performClick();
        waitFor(() -> shown(a) instanceof SignUpScreen);
        // Each tap shows only the first failing check. The fields are fixed one at a time in the
        // order the screen checks them: name, email, phone length, password match, date of birth,
        // privacy box, then the server's duplicate check.
        assertEquals("Please enter your name.", tap(a, R.id.btnSignUp));
        // "987654321" has nine digits, so the phone check fails once the email is valid.
        fill(a, "Ann", "ann@", "987654321", "pw1", "pw2");
        assertEquals("Please enter valid email.", tap(a, R.id.btnSignUp));
        type(a, R.id.etEmail, used[0]);
        assertEquals("Phone no. must contain fix 10 digits", tap(a, R.id.btnSignUp));
        type(a, R.id.etPhone, "9876543210");
        assertEquals("Password and Confirm password does not match.", tap(a, R.id.btnSignUp));
        type(a, R.id.etConfPwd, "pw1");
        assertEquals("Please select your Date of Birth", tap(a, R.id.btnSignUp));
        pickDate(a, 1990, 2, 5);
        type(a, R.id.etAddress, "Road 1");
        assertEquals("Please make sure you are agree with our Privacy Policy.", tap(a, R.id.btnSignUp));
        v(a, R.id.cbAgree).performClick();
        // Every local check passes now, so only the server can refuse, because used[0] is already
        // registered.
        assertEquals("This email or phone number is already registered.", tap(a, R.id.btnSignUp));
    }

    /** Log in's status 2 hands the typed email to VerifyOTPScreen; a wrong code, resend, the resent code; then a user with no gender or address logs in. */
    @Test
    public void unverifiedLogInLeadsToOtpThatVerifies() {
        long n = System.nanoTime() % 100000000L;
        String email = "o" + n + "@mail.com";
        // The account is created through the api and is never verified, so logging in with it
        // leads to the OTP screen.
        call(c -> api().signupUser(null, null, "Bea", "1/1/1991", email, "96" + String.format("%08d", n), "pw1234", null, c));
        MainActivity a = launch();
        String unverified = "You have not verified your phone number yet. Please enter the OTP we sent.";
        assertEquals(unverified, logIn(a, email, "pw1234"));
        ok(a, VerifyOTPScreen.class);
        type(a, R.id.etOTP, "x");
        assertEquals("The OTP is not correct.", tap(a, R.id.btnVerify));
        assertEquals("We have sent you a new OTP.", tap(a, R.id.tvResendOtp));
        ok(a, VerifyOTPScreen.class);
        // The resent code is looked up by email here, while the sign-up test looks it up by phone.
        type(a, R.id.etOTP, server().lastCode(email));
        assertEquals("Your phone number is verified. Please log in.", tap(a, R.id.btnVerify));
        ok(a, LoginScreen.class);
        type(a, R.id.etEmailPhone, email);
        type(a, R.id.etPassword, "pw1234");
        v(a, R.id.btnLogin).performClick();
        waitFor(() -> shown(a) instanceof HomeScreen);
        // The missing address is stored as an empty string, not null.
        assertEquals("", User.listAll(User.class).get(0).getAddress());
    }

    @Test
    public void logInStoresOneUserAndShowsTheName() {
        MainActivity a = Harness.logIn();
        List<User> users = User.listAll(User.class);
        assertEquals(1, users.size());
        // A login stores the date of birth as dd/MM/yyyy, here 05/03/1990.
        assertEquals("05/03/1990", users.get(0).getDob());
        assertTrue(users.get(0).getName().startsWith("User "));
        assertEquals(users.get(0).getName(), a.tvName.getText().toString());
    }

    @Test
    public void logInChecksFieldsThenShowsTheServersMessage() {
        String[] u = newUser();
        MainActivity a = launch();
        assertEquals("Please enter email or phone number.", tap(a, R.id.btnLogin));
        // "98765" is all digits, so it is judged as a phone and fails the ten-digit rule. "abc" is
        // not all digits, so the email check applies to it.
        assertEquals("Phone no. must contain fix 10 digits", logIn(a, "98765", "pw"));
        assertEquals("Please enter valid email.", logIn(a, "abc", "pw"));
        assertEquals("Wrong email / phone number or password.", logIn(a, u[1], "wrong1"));
    }

    @Test
    public void forgotPasswordResetsIt() {
        String[] u = newUser();
        MainActivity a = launch();
        v(a, R.id.tvForgotPassword).performClick();
        waitFor(() -> shown(a) instanceof ForgotPasswordScreen);
        type(a, R.id.etEmailPhone, u[1]);
        assertEquals("We have sent a code to reset your password to your registered phone number.", tap(a, R.id.btnSubmit));
        ok(a, ResetPasswordScreen.class);
        // The reset code is looked up under the same id that was typed into the forgot-password
        // screen.
        type(a, R.id.etOTP, server().lastCode(u[1]));
        type(a, R.id.etNewPwd, "fresh12");
        type(a, R.id.etConfPwd, "fresh13");
        assertEquals("Password and Confirm password does not match.", tap(a, R.id.btnSubmit));
        type(a, R.id.etConfPwd, "fresh12");
        assertEquals("Password updated successfully. Please log in with the new password.", tap(a, R.id.btnSubmit));
        ok(a, LoginScreen.class);
        // The old password u[2] is refused after the reset. Only the password field is then
        // retyped, keeping u[0] in the id field.
        assertEquals("Wrong email / phone number or password.", logIn(a, u[0], u[2]));
        type(a, R.id.etPassword, "fresh12");
        v(a, R.id.btnLogin).performClick();
        waitFor(() -> shown(a) instanceof HomeScreen);
    }

    @Test
    public void changePasswordFromMyProfile() {
        MainActivity a = Harness.logIn();
        String email = User.listAll(User.class).get(0).getEmail();
        openAccount(a);
        v(a, R.id.rlChangePwd).performClick();
        waitFor(() -> shown(a) instanceof ChangePasswordScreen);
        type(a, R.id.etCurrPwd, "nope12");
        type(a, R.id.etPwd, "fresh12");
        // The confirmation differs from the new password only in letter case, so the match is
        // case-sensitive.
        type(a, R.id.etConfPwd, "FRESH12");
        assertEquals("New Password and Confirm password does not match.", tap(a, R.id.btnUpdate));
        type(a, R.id.etConfPwd, "fresh12");
        // The wrong current password is reported only once both new fields match, so the match
        // check runs first.
        assertEquals("The current password is not correct.", tap(a, R.id.btnUpdate));
        // This password is accepted as current, so it is the one the Harness.logIn account has.
        type(a, R.id.etCurrPwd, "secret1");
        assertEquals("Password changed successfully.", tap(a, R.id.btnUpdate));
        // A direct api login with the new password checks that the change reached the server.
        call(c -> api().Login(email, "fresh12", c));
    }

    @Test
    public void myProfileShowsAndUpdatesTheUser() {
        MainActivity a = Harness.logIn();
        User u = User.listAll(User.class).get(0);
        openAccount(a);
        assertEquals(u.getEmail(), text(a, R.id.etEmail));
        assertEquals("05/03/1990", text(a, R.id.tvDOB));
        // Email, phone and date of birth are shown but not editable on this screen.
        assertFalse(v(a, R.id.etEmail).isEnabled() || v(a, R.id.etPhone).isEnabled() || v(a, R.id.tvDOB).isEnabled());
        // A single space is refused like an empty field, so the name is judged after trimming.
        type(a, R.id.etName, " ");
        assertEquals("Please enter your name.", tap(a, R.id.btnUpdate));
        type(a, R.id.etName, "Zed Q");
        assertEquals("Your profile has been updated successfully.", tap(a, R.id.btnUpdate));
        ok(a, HomeScreen.class);
        assertEquals("Zed Q", a.tvName.getText().toString());
        assertEquals("Zed Q", User.listAll(User.class).get(0).getName());
    }

    @Test
    public void familyMembersListAddEditDelete() {
        MainActivity a = Harness.logIn();
        String id = a.getStoredUserId();
        openAccount(a);
        ((TabLayout) v(a, R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 lists family members. The test waits for tvNoData, which shows while the account
        // has none.
        waitFor(() -> v(a, R.id.tvNoData).getVisibility() == View.VISIBLE);
        call(c -> api().addFamily(id, "Ravi", "Son", "1/2/2010", c));
        // The member is added behind the screen's back, and the "FamilyTable" broadcast makes the
        // list show it.
        a.sendBroadcast(new Intent("FamilyTable"));
        waitFor(() -> "Ravi".equals(rowName(a, 0)));
        v(a, R.id.floatBtn).performClick();
        waitFor(() -> shown(a) instanceof AddFamilyScreen);
        assertEquals("Please enter name.", tap(a, R.id.btnUpdate));
        type(a, R.id.etName, "Mira");
        type(a, R.id.etRelation, "Daughter");
        // Month 5 is June, because the month is 0-based.
        pickDate(a, 2015, 5, 1);
        assertEquals("Family member added.", tap(a, R.id.btnUpdate));
        ok(a, MyAccountScreen.class);
        // The new member lands at row 1, after the member added through the api.
        waitFor(() -> "Mira".equals(rowName(a, 1)));
        row(a, 1).findViewById(R.id.llMain).performClick();
        waitFor(() -> shown(a) instanceof AddFamilyScreen);
        assertEquals("Mira", text(a, R.id.etName));
        type(a, R.id.etName, "Mira K");
        assertEquals("Family member details updated.", tap(a, R.id.btnUpdate));
        ok(a, MyAccountScreen.class);
        waitFor(() -> "Mira K".equals(rowName(a, 1)));
        row(a, 1).findViewById(R.id.llMain).performClick();
        waitFor(() -> shown(a) instanceof AddFamilyScreen);
        assertEquals("Family member deleted.", tap(a, R.id.btnDelete));
        ok(a, MyAccountScreen.class);
        // After the delete, one row remains at position 0 and position 1 is empty.
        waitFor(() -> rowName(a, 0) != null && rowName(a, 1) == null);
    }

    /** A view of the shown screen, or null while it has none. */
    static View v(MainActivity a, int id) {
        // getView is null until the fragment has built its view, so callers can poll this without
        // a NullPointerException.
        View root = shown(a).getView();
        return root == null ? null : root.findViewById(id);
    }

    static String text(MainActivity a, int id) {
        return ((TextView) v(a, id)).getText().toString();
    }

    static void type(MainActivity a, int id, String text) {
        ((EditText) v(a, id)).setText(text);
    }

    static void fill(MainActivity a, String name, String email, String phone, String pwd, String conf) {
        type(a, R.id.etName, name);
        type(a, R.id.etEmail, email);
        type(a, R.id.etPhone, phone);
        type(a, R.id.etPwd, pwd);
        type(a, R.id.etConfPwd, conf);
    }

    /** Clicks the view and returns the message of the dialog it leads to (after any reply). */
    static String tap(MainActivity a, int id) {
        // The latest dialog is recorded so the wait can tell when a new one appears.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        v(a, id).performClick();
        // ProgressDialog is itself an AlertDialog, so the spinner is skipped and the wait ends on
        // the reply's message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return dialogMessage();
    }

    static String logIn(MainActivity a, String emailOrPhone, String pwd) {
        type(a, R.id.etEmailPhone, emailOrPhone);
        type(a, R.id.etPassword, pwd);
        return tap(a, R.id.btnLogin);
    }

    /** Presses the dialog's OK and waits for the screen it leads to. */
    static void ok(MainActivity a, Class<?> next) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait also requires the new screen's view, because the next helper call looks up ids
        // in it.
        waitFor(() -> next.isInstance(shown(a)) && shown(a).getView() != null);
    }

    /** Sets the date through the screen's date dialog (month 0-based). */
    static void pickDate(MainActivity a, int year, int month, int day) {
        v(a, R.id.tvDOB).performClick();
        // The tvDOB tap must open a DatePickerDialog, which is then the latest dialog.
        DatePickerDialog d = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !d.isShowing());
    }

    static void openAccount(MainActivity a) {
        a.findViewById(R.id.llMyProfile).performClick();
        // The test waits for etName as well, because the account screen's fields are read right
        // after.
        waitFor(() -> shown(a) instanceof MyAccountScreen && v(a, R.id.etName) != null);
    }

    static View row(MainActivity a, int i) {
        // Returns null while the adapter position has no bound view holder.
        RecyclerView.ViewHolder h = ((RecyclerView) v(a, R.id.recyclerView)).findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    static String rowName(MainActivity a, int i) {
        // Returns null while the list is not on screen, so waitFor conditions can poll safely.
        View r = v(a, R.id.recyclerView) == null ? null : row(a, i);
        return r == null ? null : ((TextView) r.findViewById(R.id.tvName)).getText().toString();
    }
}
