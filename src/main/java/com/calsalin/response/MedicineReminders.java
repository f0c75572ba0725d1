package com.calsalin.response;

import com.orm.SugarRecord;

/**
 * A medicine reminder. Field names are the column names the raw SQL uses (remid, userid,
 * lastPath as LAST_PATH).
 */
public class MedicineReminders extends SugarRecord<MedicineReminders> {

    /**
     * Numbered by the app, one above the highest stored remid.
     */
    int remid;
    String userid;
    String title;
    String details;
    String dtcreated;
    /**
     * Dates and time as the pickers show them.
     */
    String fromdate;
    String todate;
    String remtime;
    /**
     * Calendar event id and reminder row id, as the last segments of their content URIs.
     */
    String lastPath;
    String reminderLastPath;

    public int getRemid() {
        return remid;
    }

    public void setRemid(int remid) {
        this.remid = remid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDtcreated(String dtcreated) {
        this.dtcreated = dtcreated;
    }

    public String getFromdate() {
        return fromdate;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public String getTodate() {
        return todate;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }

    public String getRemtime() {
        return remtime;
    }

    public void setRemtime(String remtime) {
        this.remtime = remtime;
    }

    public String getLastPath() {
        return lastPath;
    }

    public void setLastPath(String lastPath) {
        this.lastPath = lastPath;
    }

    public String getReminderLastPath() {
        return reminderLastPath;
    }

    public void setReminderLastPath(String reminderLastPath) {
        this.reminderLastPath = reminderLastPath;
    }
}
