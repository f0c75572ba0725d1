/*
 * Handles calendar event reminder broadcasts and finds the calendar alerts that fire at the
 * broadcast's alarm time. For each alert, it looks up stored MedicineReminders whose last_path
 * equals that alert's event id. When a match exists, it sets a wake-up alarm five seconds later
 * that broadcasts to AlarmReceiver with the first match's details. AlarmReceiver then shows the
 * notification.
 */
package com.calsalin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.calsalin.response.MedicineReminders;

import java.util.List;

public class CalendarReminderBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction().equalsIgnoreCase(
                    "android.intent.action.EVENT_REMINDER")) {
                if (intent.getAction().equalsIgnoreCase("android.intent.action.EVENT_REMINDER")) {
                    // Matches only alerts whose alarm time equals the broadcast's "alarmTime"
                    // extra, passed as a string selection argument.
                    String selection = CalendarContract.CalendarAlerts.ALARM_TIME + "=?";

                    // A null projection returns every column, including EVENT_ID, which the loop
                    // reads.
                    Cursor alarmCursor = context.getContentResolver().query(
                            CalendarContract.CalendarAlerts.CONTENT_URI_BY_INSTANCE,
                            null,
                            selection,
                            new String[]{
                                    intent.getExtras().get("alarmTime").toString()
                            },
                            null);
                    // moveToFirst returns false when no alert has that alarm time, so nothing is
                    // scheduled.
                    if (alarmCursor.moveToFirst()) {
                        do {
                            // Reminders are stored with the calendar event id in "last_path"
                            List<MedicineReminders> reminders = MedicineReminders.find(MedicineReminders.class, "last_path = ?", alarmCursor.getString(alarmCursor.getColumnIndex(CalendarContract.CalendarAlerts.EVENT_ID)));
                            System.out.println("USER=====" + reminders);
                            if (reminders != null && reminders.size() > 0) {
                                Intent intent1 = new Intent(context, AlarmReceiver.class);
                                // Only the first matching reminder's details are sent, even if
                                // several rows share the event id.
                                intent1.putExtra("remind_details", reminders.get(0).getDetails());
                                // Request code 1 gives every match the same PendingIntent, so each
                                // set() replaces the earlier alarm; FLAG_UPDATE_CURRENT puts these details in it.
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                // RTC_WAKEUP uses wall-clock time and wakes the device. For
                                // example, at now = 1,000,000 ms the alarm fires at 1,005,000 ms.
                                am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (5 * 1000), pendingIntent);
                            }
                        } while ((alarmCursor.moveToNext()));
                    } else {
                        System.out.println("NO data available====");
                    }
                    alarmCursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
