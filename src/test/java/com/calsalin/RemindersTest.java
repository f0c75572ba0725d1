/*
 * Exercises the medicine reminder list and edit screens under Robolectric, checking both the
 * stored MedicineReminders records and the rows the app writes into the phone calendar. Before
 * each test, CalendarProvider is registered under the com.android.calendar authority. It keeps its
 * tables in a static in-memory database, so calendar() can query them directly. The helpers build
 * on each other: reminders() logs in and opens the list, tap() and pick() drive views and dialogs,
 * save() fills and submits the form, and list() waits for a given row count. alert() plays the
 * calendar firing a reminder.
 */
package com.calsalin;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calsalin.fragments.MedicineReminderScreen;
import com.calsalin.fragments.MedicineRemindersListScreen;
import com.calsalin.response.MedicineReminders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.function.Consumer;

import static com.calsalin.MyCartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /** The phone's calendar provider: events, reminders and calendar alerts in an in-memory database. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Static so the test helpers read the same database the provider writes to; each onCreate,
         * run by every setupContentProvider call, replaces it with an empty one.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes SQLite keep the database in memory.
            db = SQLiteDatabase.create(null);
            // Every table gets the same column set, covering what events, reminders and alerts
            // need; columns without a type accept any value the app inserts.
            for (String t : new String[]{"events", "reminders", "calendar_alerts"})
                db.execSQL("create table " + t + " (_id integer primary key, event_id integer, alarmTime integer, minutes, method, dtstart, dtend, title, description, eventTimezone, calendar_id, hasAlarm)");
            // A read-only calendar (access level 200) comes before the user's own (700).
            db.execSQL("create table calendars (_id integer primary key, calendar_access_level integer)");
            // The event assertion expects calendar_id 2, so the app has to pass over row 1 rather
            // than take the first calendar.
            db.execSQL("insert into calendars values (1, 200), (2, 700)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            return db.query(uri.getPathSegments().get(0), columns, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the new row id appended to the uri; the test later compares the record's
            // getLastPath() with the events _id.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(uri.getPathSegments().get(0), values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** The calendar rows the SQL selects as column r, joined by ",". */
    static String calendar(String sql) {
        // group_concat yields null when the query selects no rows, and ifnull turns that into "",
        // so two empty tables compare as "|".
        return DatabaseUtils.stringForQuery(CalendarProvider.db, "select ifnull(group_concat(r, ','), '') from (" + sql + ")", null);
    }

    @Before
    public void phoneCalendar() {
        // Runs before each test, so every test starts with an empty calendar apart from the two
        // calendars.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
    }

    /** Logs a new user in and opens the reminders list from the title bar icon. */
    static MainActivity reminders() {
        MainActivity a = Harness.logIn();
        // The reminders icon belongs to the activity's title bar, so it is found on the activity
        // rather than on the shown fragment.
        a.findViewById(R.id.rlMedRem).performClick();
        Harness.waitFor(() -> Harness.shown(a) instanceof MedicineRemindersListScreen && Harness.shown(a).getView() != null);
        return a;
    }

    static View view(MainActivity a, int id) {
        return Harness.shown(a).getView().findViewById(id);
    }

    /** Taps the view and lets the main looper run (ButterKnife takes one click per looper turn). */
    static void tap(MainActivity a, int id) {
        view(a, id).performClick();
        Harness.waitFor(() -> true);
    }

    /** Taps the view, sets the picker it opens and presses its OK. */
    static void pick(MainActivity a, int id, Consumer<AlertDialog> set) {
        tap(a, id);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        set.accept(picker);
        // The value only reaches the form when OK is pressed; the looper turn afterwards lets the
        // screen update the field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> true);
    }

    /** On the reminder screen: title, comments, 5-9 March 2030 at 14:30 through the pickers, then submit. */
    static void save(MainActivity a, String title, String comments) {
        Harness.waitFor(() -> Harness.shown(a) instanceof MedicineReminderScreen && Harness.shown(a).getView() != null);
        ((EditText) view(a, R.id.etTitle)).setText(title);
        ((EditText) view(a, R.id.etComments)).setText(comments);
        // DatePickerDialog months are zero-based, so 2 is March; the list later shows 5/3/2030.
        pick(a, R.id.tvFromDate, d -> ((DatePickerDialog) d).updateDate(2030, 2, 5));
        pick(a, R.id.tvToDate, d -> ((DatePickerDialog) d).updateDate(2030, 2, 9));
        // 14:30 is expected in the list as 2:30 PM.
        pick(a, R.id.tvTime, d -> ((TimePickerDialog) d).updateTime(14, 30));
        tap(a, R.id.btnSubmit);
    }

    /** The list once it shows n rows. */
    static RecyclerView list(MainActivity a, int n) {
        // The wait also requires the no-data text to be visible exactly when n is 0, so list(a, 0)
        // also proves the empty-state message shows.
        Harness.waitFor(() -> Harness.shown(a) instanceof MedicineRemindersListScreen && Harness.shown(a).getView() != null
                && ((RecyclerView) view(a, R.id.recyclerView)).getChildCount() == n && view(a, R.id.tvNoData).getVisibility() == (n == 0 ? View.VISIBLE : View.GONE));
        return (RecyclerView) view(a, R.id.recyclerView);
    }

    static long millis(String dateTime) throws Exception {
        // Parses e.g. "5/3/2030 14:30" in the default time zone into epoch millis, the form the
        // calendar rows hold for dtstart and dtend.
        return new SimpleDateFormat("d/M/yyyy H:mm").parse(dateTime).getTime();
    }

    @Test
    public void remindersAreAddedEditedAndDeletedWithTheirCalendarEvents() throws Exception {
        MainActivity a = reminders();
        MedicineReminders other = new MedicineReminders();
        other.setRemid(7);
        other.setUserid("other");
        // Another user's stored reminder with remid 7; the new reminder is then expected to get
        // remid 8, and deleting later must leave this one alone.
        other.save();
        tap(a, R.id.floatBtn);
        save(a, "Zinc", "After lunch");

        View row = list(a, 1).getChildAt(0);
        assertEquals("Zinc|5/3/2030 - 9/3/2030|2:30 PM", text(row, R.id.tvMedicineTitle) + "|" + text(row, R.id.tvDates) + "|" + text(row, R.id.tvTime));
        MedicineReminders r = MedicineReminders.find(MedicineReminders.class, "userid = ?", a.getStoredUserId()).get(0);
        assertEquals(8, r.getRemid());
        // Expected event: the id recorded on the reminder, start on the first day and end on the
        // last day, both at the reminder time, the title, the comments as description, calendar 2
        // and hasAlarm 1.
        assertEquals(r.getLastPath() + "|" + millis("5/3/2030 14:30") + "|" + millis("9/3/2030 14:30") + "|Zinc|After lunch|2|1",
                calendar("select _id||'|'||dtstart||'|'||dtend||'|'||title||'|'||description||'|'||calendar_id||'|'||hasAlarm r from events"));
        // Expected reminder row: tied to the same event, 5 minutes ahead, method 1.
        assertEquals(r.getReminderLastPath() + "|" + r.getLastPath() + "|5|1", calendar("select _id||'|'||event_id||'|'||minutes||'|'||method r from reminders"));

        row.performClick();
        // Waits until the edit form is prefilled with the saved title before changing it.
        Harness.waitFor(() -> Harness.shown(a) instanceof MedicineReminderScreen && text(Harness.shown(a).getView(), R.id.etTitle).equals("Zinc"));
        ((EditText) view(a, R.id.etTitle)).setText("Zinc tablet");
        pick(a, R.id.tvTime, d -> ((TimePickerDialog) d).updateTime(9, 5));
        tap(a, R.id.btnSubmit);
        row = list(a, 1).getChildAt(0);
        // 9:05 is expected as "9:5 AM", with the minutes left unpadded.
        assertEquals("Zinc tablet|9:5 AM", text(row, R.id.tvMedicineTitle) + "|" + text(row, R.id.tvTime));
        // Still one record for this user, so editing updates the reminder instead of adding one.
        assertEquals(1, MedicineReminders.find(MedicineReminders.class, "userid = ?", a.getStoredUserId()).size());
        // The same event id now carries the new time and title.
        assertEquals(r.getLastPath() + "|" + millis("5/3/2030 9:05") + "|Zinc tablet",
                calendar("select _id||'|'||dtstart||'|'||title r from events"));

        row.findViewById(R.id.rlCheck).performClick();
        tap(a, R.id.btnDelReminder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list(a, 0);
        // Both calendar tables are empty after the delete, which shows as "|" by way of
        // calendar()'s empty result.
        assertEquals("|", calendar("select _id r from events") + "|" + calendar("select _id r from reminders"));
        // Only the other user's reminder is left.
        assertEquals(1, MedicineReminders.count(MedicineReminders.class, null, null));
    }

    @Test
    public void ticksFollowTheRowsThroughReloadAndDelete() {
        MainActivity a = reminders();
        tap(a, R.id.floatBtn);
        save(a, "Zinc", "");
        list(a, 1).getChildAt(0).findViewById(R.id.rlCheck).performClick();
        // The broadcast reloads the list, and the tick must still be on the same row afterwards.
        a.sendBroadcast(new Intent("brLoadReminders"));
        assertTrue(((CheckBox) list(a, 1).getChildAt(0).findViewById(R.id.cbCheck)).isChecked());
        tap(a, R.id.btnDelReminder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list(a, 0);
        tap(a, R.id.floatBtn);
        save(a, "Iron", "");
        // The new row takes the deleted row's position, yet it must not inherit that row's tick.
        assertFalse(((CheckBox) list(a, 1).getChildAt(0).findViewById(R.id.cbCheck)).isChecked());
        tap(a, R.id.btnDelReminder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Nothing is ticked now, so confirming the delete gives the selection message instead of
        // deleting.
        Harness.waitFor(() -> "Please select atleast one reminder to delete.".equals(Harness.dialogMessage()));
    }

    @Test
    public void emptyFieldsAndNothingCheckedAreToldWithMessages() {
        MainActivity a = reminders();
        // The list is empty here, so the delete confirmation leads straight to the selection
        // message.
        tap(a, R.id.btnDelReminder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> "Please select atleast one reminder to delete.".equals(Harness.dialogMessage()));

        tap(a, R.id.floatBtn);
        Harness.waitFor(() -> Harness.shown(a) instanceof MedicineReminderScreen && Harness.shown(a).getView() != null);
        // Empty fields are reported one at a time, in the order title, start date, end date and
        // time.
        tap(a, R.id.btnSubmit);
        assertEquals("Please enter reminder title.", Harness.dialogMessage());
        ((EditText) view(a, R.id.etTitle)).setText("Zinc");
        tap(a, R.id.btnSubmit);
        assertEquals("Please select reminder start date.", Harness.dialogMessage());
        pick(a, R.id.tvFromDate, d -> ((DatePickerDialog) d).updateDate(2030, 2, 5));
        tap(a, R.id.btnSubmit);
        assertEquals("Please select reminder end date.", Harness.dialogMessage());
        pick(a, R.id.tvToDate, d -> ((DatePickerDialog) d).updateDate(2030, 2, 9));
        tap(a, R.id.btnSubmit);
        assertEquals("Please select reminder time.", Harness.dialogMessage());
        // None of the refused submits stored a reminder.
        assertEquals(0, MedicineReminders.count(MedicineReminders.class, null, null));
    }

    /**
     * Plays the phone's calendar: an alert row for the event, then its EVENT_REMINDER broadcast to the receivers
     * the package manager resolves (Robolectric's own matching drops the manifest filter's data part).
     */
    static void alert(String eventId, long alarmTime) {
        ContentValues alert = new ContentValues();
        alert.put("event_id", eventId);
        alert.put("alarmTime", alarmTime);
        // alarmTime links this row to the broadcast: the same value goes into the intent's uri and
        // into its alarmTime extra.
        CalendarProvider.db.insert("calendar_alerts", null, alert);
        Intent intent = new Intent("android.intent.action.EVENT_REMINDER", Uri.parse("content://com.android.calendar/" + alarmTime)).putExtra("alarmTime", alarmTime);
        Context app = RuntimeEnvironment.getApplication();
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0))
            app.sendBroadcast(new Intent(intent).setClassName(app, receiver.activityInfo.name));
        Harness.waitFor(() -> true);
    }

    @Test
    public void calendarAlertSchedulesTheAlarmThatNotifiesTheDetails() throws Exception {
        MainActivity a = reminders();
        tap(a, R.id.floatBtn);
        save(a, "Zinc", "After lunch");
        list(a, 1);
        tap(a, R.id.floatBtn);
        save(a, "Iron", "");
        list(a, 2);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // 14:25 is 5 minutes before the 14:30 reminder time of both saved reminders.
        long at = millis("5/3/2030 14:25");

        // An alert for an event that no reminder owns must schedule no alarm.
        alert("999", at);
        assertNull(alarms.peekNextScheduledAlarm());
        for (String[] reminder : new String[][]{{"Zinc", "After lunch"}, {"Iron", "Medicine Reminder"}}) {
            // Incrementing at gives each alert its own alarmTime, so each alert row and broadcast
            // is distinct.
            alert(MedicineReminders.find(MedicineReminders.class, "title = ?", reminder[0]).get(0).getLastPath(), ++at);
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
            // The alarm is expected about 5 seconds after now, within a tolerance of 1 second.
            assertEquals(5000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 1000);
            ShadowToast.reset();
            alarms.fireAlarm(alarm);
            Harness.waitFor(() -> "Alarm received!".equals(ShadowToast.getTextOfLatestToast()));
            // The notification text is the reminder's comments, or "Medicine Reminder" for Iron,
            // which was saved with empty comments.
            assertEquals(reminder[1], shadowOf(notifications).getNotification(0).extras.getString("android.text"));
        }
    }
}
