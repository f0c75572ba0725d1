/*
 * Shows a toast and posts a notification when an alarm broadcast arrives. Tapping the notification
 * opens MainActivity. The notification vibrates and plays the default alarm sound. Its text is the
 * "remind_details" extra that CalendarReminderBroadcastReceiver puts on the intent.
 */
package com.calsalin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.NotificationCompat;
import android.widget.Toast;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("AlarmReceiver.onReceive========");
        Toast.makeText(context, "Alarm received!",
                Toast.LENGTH_LONG).show();
        try {
            Intent notificationIntent = new Intent(context, MainActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every alarm
            // instead of creating a new one each time.
            PendingIntent pending = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setContentIntent(pending);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setTicker(context.getString(R.string.app_name));
            notificationBuilder.setWhen(System.currentTimeMillis());
            // Auto-cancel removes the notification once the user taps it.
            notificationBuilder.setAutoCancel(true);
            // The first value is the delay before vibrating, and the rest alternate on and off, so
            // this gives two 1000 ms buzzes.
            notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            notificationBuilder.setContentTitle(context.getString(R.string.app_name));
            notificationBuilder.setSound(Settings.System.DEFAULT_ALARM_ALERT_URI);
            // The fallback text is used when the reminder has no details.
            String s = intent.getExtras().getString("remind_details", "");
            notificationBuilder.setContentText(s.length() > 0 ? s : "Medicine Reminder");

            Notification notification = notificationBuilder.build();

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 0 means each new alarm replaces the previous notification rather than
            // adding another.
            manager.notify(0, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
