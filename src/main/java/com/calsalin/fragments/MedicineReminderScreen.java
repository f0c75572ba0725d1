/*
 * Adds or edits a medicine reminder, saves it through the MedicineReminders model, and mirrors it
 * as a device calendar event with an alert. An id in the "med_rem_id" argument switches the screen
 * to update mode: onCreate reads the id, onActivityCreated prefills the form from the stored row,
 * and submit updates that row. The date and time labels are filled only by picker dialogs. Their
 * unpadded text is later joined and parsed by sdf1 to build the event range. setBtnSubmitOnClick
 * validates the form, saves the row, calls addCalendarEvent or updateCalendarEvent (which write
 * the calendar ids back onto the row), broadcasts "brLoadReminders" and leaves the screen.
 */
package com.calsalin.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.R;
import com.calsalin.response.MedicineReminders;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class MedicineReminderScreen extends BaseFragment {
    @Bind(R.id.etTitle)
    EditText etTitle;
    @Bind(R.id.etComments)
    EditText etComments;
    @Bind(R.id.tvFromDate)
    TextView tvFromDate;
    @Bind(R.id.tvToDate)
    TextView tvToDate;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Empty means add mode. Otherwise it holds the remid that, together with the stored user id,
     * selects the row to edit.
     */
    String med_rem_id = "";
    /**
     * Parses "date label, space, time label" into the event's start or end. SimpleDateFormat
     * ignores letter counts for numbers when parsing, so picker text such as "7/3/2024 2:5 PM"
     * still matches "dd/MM/yyyy hh:mm a".
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Calling toString on the raw value accepts an id stored under any type. A missing key
            // leaves add mode.
            med_rem_id = getArguments().containsKey("med_rem_id") ? getArguments().get("med_rem_id").toString() : "";

        }

        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(false);
        // Runs after the id is read because the title depends on the mode.
        mActivity.setTitle(med_rem_id.equalsIgnoreCase("") ? "Add Medicine Reminder" : "Update Medicine Reminder", 5);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, this reapplies the bar, drawer and
        // title settings that another screen may have changed.
        if (!hidden) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(false);
            mActivity.setTitle(med_rem_id.equalsIgnoreCase("") ? "Add Medicine Reminder" : "Update Medicine Reminder", 5);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_medicine_reminder, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @Bind fields. The click handlers and onActivityCreated read these fields, so
        // binding must happen first.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.tvFromDate)
    void settvFromDateClick() {
        try {
            final Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            if (tvFromDate.getText().toString().trim().length() > 0) {
                c.setTime(sdf.parse(tvFromDate.getText().toString()));
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    try {
                        // monthOfYear is zero-based, hence the +1: month 2 and day 7 give
                        // "7/3/year", with no zero padding.
                        String selDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        tvFromDate.setText(selDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                    .get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.tvToDate)
    void settvToDateClick() {
        try {
            final Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            if (tvToDate.getText().toString().trim().length() > 0) {
                c.setTime(sdf.parse(tvToDate.getText().toString()));
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    try {
                        String selDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        tvToDate.setText(selDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                    .get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.tvTime)
    void setTvTimeClick() {
        Calendar mcurrentTime = Calendar.getInstance();
        // A blank label seeds the picker with the current time. Otherwise the label seeds it.
        if (!tvTime.getText().toString().equalsIgnoreCase("")) {

            String timeData = tvTime.getText().toString();
            // Traces "2:5 PM": splitting on the space gives "2:5" and "PM", hour 2 and minute 5.
            // PM with an hour other than 12 adds 12, giving 14. Text not in the "h:m X" shape
            // throws here, and nothing in this method catches it.
            int hourTime = Integer.parseInt(timeData.split(" ")[0].split(":")[0]);
            int minTime = Integer.parseInt(timeData.split(" ")[0].split(":")[1]);
            String ampm = timeData.split(" ")[1];
            if (hourTime != 12 && ampm.equalsIgnoreCase("PM")) {
                hourTime = hourTime + 12;
            }
            mcurrentTime.set(Calendar.HOUR_OF_DAY, hourTime);
            mcurrentTime.set(Calendar.MINUTE, minTime);
        }
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Turns the 24-hour choice back into label text: 14:05 gives "2:5 PM", 12:30 gives
                // "12:30 PM", and 0:45 gives "0:45 AM". Minutes are not padded.
                tvTime.setText((selectedHour > 12 ? selectedHour - 12 : selectedHour) + ":" + selectedMinute + " " + ((selectedHour >= 12) ? "PM" : "AM"));
            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    @OnClick(R.id.btnSubmit)
    void setBtnSubmitOnClick() {
        // Checks the fields in order and alerts on the first empty one. Only the title is trimmed,
        // so a whitespace-only title is rejected. The labels are empty until a picker sets them.
        if (etTitle.getText().toString().trim().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter reminder title.");
        } else if (tvFromDate.getText().toString().equalsIgnoreCase("")) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please select reminder start date.");
        } else if (tvToDate.getText().toString().equalsIgnoreCase("")) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please select reminder end date.");
        } else if (tvTime.getText().toString().equalsIgnoreCase("")) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please select reminder time.");
        } else {
            if (!med_rem_id.equalsIgnoreCase("")) {
                // Matches on both remid and the current user, so a row belonging to another user
                // is not found and the create branch runs instead.
                List<MedicineReminders> reminders = MedicineReminders.findWithQuery(MedicineReminders.class, "Select * from MEDICINE_REMINDERS where remid=? AND userid=?", med_rem_id, String.valueOf(mActivity.getStoredUserId()));
                MedicineReminders medicineReminders = null;
                if (reminders != null && reminders.size() > 0) {
                    medicineReminders = reminders.get(0);
                }


                String currentTime = "" + System.currentTimeMillis();
                // The row has vanished, so a new one is created under a fresh remid rather than
                // under med_rem_id.
                if (medicineReminders == null) {
                    medicineReminders = new MedicineReminders();
                    int lastId = -1;
                    // Takes the highest existing remid (ordered "remid desc", limited to "1") and
                    // adds one: a highest of 7 gives 8, and an empty table gives -1 + 1 = 0.
                    List<MedicineReminders> lastReminders = MedicineReminders.find(MedicineReminders.class, null, null, null, "remid desc", "1");
                    if (lastReminders != null && lastReminders.size() > 0) {
                        lastId = lastReminders.get(0).getRemid();
                    }

                    medicineReminders.setRemid((lastId + 1));
                    medicineReminders.setUserid(mActivity.getStoredUserId());
                    medicineReminders.setDetails(etComments.getText().toString().trim());
                    medicineReminders.setTitle(etTitle.getText().toString().trim());
                    // Stores the current epoch milliseconds as text.
                    medicineReminders.setDtcreated(currentTime);
                    medicineReminders.setDtcreated(currentTime);
                    medicineReminders.setFromdate(tvFromDate.getText().toString());
                    medicineReminders.setTodate(tvToDate.getText().toString());
                    medicineReminders.setRemtime(tvTime.getText().toString());
                    // Saving first gives the row a persisted record that addCalendarEvent then
                    // saves again with the calendar ids.
                    medicineReminders.save();
                    Toast.makeText(mActivity, "Reminder saved successfully", Toast.LENGTH_SHORT).show();
                    addCalendarEvent(medicineReminders);
                } else {

                    // remid is kept, while dtcreated is overwritten with the current time.
                    medicineReminders.setUserid(mActivity.getStoredUserId());
                    medicineReminders.setDetails(etComments.getText().toString().trim());
                    medicineReminders.setTitle(etTitle.getText().toString().trim());
                    medicineReminders.setDtcreated(currentTime);
                    medicineReminders.setFromdate(tvFromDate.getText().toString());
                    medicineReminders.setTodate(tvToDate.getText().toString());
                    medicineReminders.setRemtime(tvTime.getText().toString());
                    medicineReminders.save();
                    // Edits the event whose id was stored on the row, falling back to inserting a
                    // new one.
                    updateCalendarEvent(medicineReminders);
                    Toast.makeText(mActivity, "Reminder saved successfully", Toast.LENGTH_SHORT).show();

                }

            } else {

                // Add mode follows the same steps as the missing-row case above.
                String currentTime = "" + System.currentTimeMillis();

                int lastId = -1;
                List<MedicineReminders> lastReminders = MedicineReminders.find(MedicineReminders.class, null, null, null, "remid desc", "1");
                if (lastReminders != null && lastReminders.size() > 0) {
                    lastId = lastReminders.get(0).getRemid();
                }
                MedicineReminders medicineReminders = new MedicineReminders();
                medicineReminders.setRemid((lastId + 1));
                medicineReminders.setUserid(mActivity.getStoredUserId());
                medicineReminders.setDetails(etComments.getText().toString().trim());
                medicineReminders.setTitle(etTitle.getText().toString().trim());
                medicineReminders.setDtcreated(currentTime);
                medicineReminders.setDtcreated(currentTime);
                medicineReminders.setFromdate(tvFromDate.getText().toString());
                medicineReminders.setTodate(tvToDate.getText().toString());
                medicineReminders.setRemtime(tvTime.getText().toString());
                medicineReminders.save();
                addCalendarEvent(medicineReminders);
                Toast.makeText(mActivity, "Reminder saved successfully", Toast.LENGTH_SHORT).show();
            }
            // Tells listeners to reload their reminder list, then pops this screen. Calendar
            // failures do not block this step, because both calendar methods catch their
            // exceptions.
            mActivity.sendBroadcast(new Intent("brLoadReminders"));
            mActivity.onBackPressed();
        }

    }

    void updateCalendarEvent(MedicineReminders medicineReminders) {

        // Rebuilds the event from the labels, not from the row. The event runs as one span from
        // the start date at the chosen time to the end date at that same time, with no recurrence.
        // Parse or provider errors are printed and swallowed, which leaves the already-saved row
        // unchanged.
        try {
            ContentResolver cr = mActivity.getContentResolver();
            ContentValues values = new ContentValues();

            String startDT = tvFromDate.getText().toString() + " " + tvTime.getText().toString();
            String endDT = tvToDate.getText().toString() + " " + tvTime.getText().toString();

            Calendar startDate = Calendar.getInstance();
            startDate.setTime(sdf1.parse(startDT));
            startDate.set(Calendar.SECOND, 0);

            Calendar endDate = Calendar.getInstance();
            endDate.setTime(sdf1.parse(endDT));
            endDate.set(Calendar.SECOND, 0);

            long start = startDate.getTimeInMillis();
            long end = endDate.getTimeInMillis();

            System.out.println("start = " + start + "====" + "end = " + end);

            values.put(CalendarContract.Events.DTSTART, start);
            values.put(CalendarContract.Events.DTEND, end);

            values.put(CalendarContract.Events.TITLE, etTitle.getText().toString().trim());
            values.put(CalendarContract.Events.DESCRIPTION, etComments.getText().toString().trim());
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            // Events go into the first calendar the user can write to.
            values.put(CalendarContract.Events.CALENDAR_ID, writableCalendarId());
            values.put(CalendarContract.Events.HAS_ALARM, 1);

            // A reminder whose event was never stored binds "null", which matches no event.
            String[] selArgs = new String[]{String.valueOf(medicineReminders.getLastPath())};
            // Matches the event by its _ID, which is the last path segment stored on the row.
            int updated = mActivity.getContentResolver().update(CalendarContract.Events.CONTENT_URI, values, CalendarContract.Events._ID + " =? ", selArgs);

            System.out.println("CreateReminder.updated Calendar===" + updated);
            // No match, because the event was deleted or never created, so a new event is inserted
            // and its ids are saved onto the row.
            if (updated == 0) {
                addCalendarEvent(medicineReminders);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The _ID of the first calendar whose access level allows adding events, or 1 when the phone
     * lists none.
     */
    long writableCalendarId() {
        long id = 1;
        // CAL_ACCESS_CONTRIBUTOR is the lowest access level that allows adding events, and the >=
        // comparison also admits higher levels. With no sort order, "first" means whichever row
        // the provider returns first.
        Cursor cursor = mActivity.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?", new String[]{"" + CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
            // The cursor is closed whether or not it had a row.
            cursor.close();
        }
        return id;
    }

    void addCalendarEvent(MedicineReminders medicineReminders) {

        // Inserts the event, attaches an alert reminder to the new event id, and saves both ids on
        // the row. If the insert returns null, reading its path throws, the exception is printed,
        // and the row keeps no calendar ids.
        try {
            ContentResolver cr = mActivity.getContentResolver();
            ContentValues values = new ContentValues();

            // Uses the same start and end rule as updateCalendarEvent.
            String startDT = tvFromDate.getText().toString() + " " + tvTime.getText().toString();
            String endDT = tvToDate.getText().toString() + " " + tvTime.getText().toString();

            Calendar startDate = Calendar.getInstance();
            startDate.setTime(sdf1.parse(startDT));
            startDate.set(Calendar.SECOND, 0);

            Calendar endDate = Calendar.getInstance();
            endDate.setTime(sdf1.parse(endDT));
            endDate.set(Calendar.SECOND, 0);

            long start = startDate.getTimeInMillis();
            long end = endDate.getTimeInMillis();

            System.out.println("start = " + start + "====" + "end = " + end);

            values.put(CalendarContract.Events.DTSTART, start);
            values.put(CalendarContract.Events.DTEND, end);

            values.put(CalendarContract.Events.TITLE, etTitle.getText().toString().trim());
            values.put(CalendarContract.Events.DESCRIPTION, etComments.getText().toString().trim());
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            values.put(CalendarContract.Events.CALENDAR_ID, writableCalendarId());
            values.put(CalendarContract.Events.HAS_ALARM, 1);


            // The returned URI ends in the new event's _ID.
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);


            String reminderUriString = "content://com.android.calendar/reminders";

            ContentValues reminderValues = new ContentValues();

            // These keys are the CalendarContract.Reminders columns. The alert is shown 5 minutes
            // before DTSTART.
            reminderValues.put("event_id", Long.parseLong(uri.getLastPathSegment()));
            reminderValues.put("minutes", 5);
            reminderValues.put("method", CalendarContract.Reminders.METHOD_ALERT);

            // Inserts into the provider's reminders table, the same table that
            // CalendarContract.Reminders addresses.
            Uri reminderUri = mActivity.getApplicationContext().getContentResolver().insert(Uri.parse(reminderUriString), reminderValues);

            // updateCalendarEvent later uses this stored event id to find the event.
            medicineReminders.setLastPath(uri.getLastPathSegment());
            medicineReminders.setReminderLastPath(reminderUri.getLastPathSegment());
            // Second save of the row, which adds the calendar ids.
            medicineReminders.save();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated, so the bound fields exist.
        super.onActivityCreated(savedInstanceState);
        System.out.println("MedicineReminders TABLE NAME==" + MedicineReminders.getTableName(MedicineReminders.class));
        // In edit mode the form is prefilled from the user's row. If no row matches, the form
        // stays empty and submit creates a new row.
        if (!med_rem_id.equalsIgnoreCase("")) {
            List<MedicineReminders> reminders = MedicineReminders.findWithQuery(MedicineReminders.class, "Select * from MEDICINE_REMINDERS where remid=? AND userid=?", med_rem_id, String.valueOf(mActivity.getStoredUserId()));
            if (reminders != null && reminders.size() > 0) {
                MedicineReminders medicineReminders = reminders.get(0);
                etTitle.setText(medicineReminders.getTitle());
                etComments.setText(medicineReminders.getDetails());
                tvFromDate.setText(medicineReminders.getFromdate());
                tvToDate.setText(medicineReminders.getTodate());
                tvTime.setText(medicineReminders.getRemtime());
                // Labels the button for edit mode.
                btnSubmit.setText("Update Reminder");
            }
        }
    }

}
