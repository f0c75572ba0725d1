/*
 * Persists one manually entered medicine entry through Sugar ORM, with each string field mapped to
 * a column. The accessors only read or assign values, with no parsing or validation, so ids,
 * quantity and timestamps stay as text.
 */
package com.calsalin.response;

import com.orm.SugarRecord;

public class Manual extends SugarRecord<Manual> {

    /**
     * Kept apart from the numeric id that SugarRecord manages itself, so a saved row carries both.
     */
    String manualid;
    String primaryid;
    String comments;
    String medicine_name;
    /**
     * Quantity is held as text, so a value such as "2" must be parsed by callers before any
     * arithmetic.
     */
    String medicine_quantity;
    String created_at;
    String updated_at;

    public String getManualid() {
        return manualid;
    }

    public void setManualid(String manualid) {
        this.manualid = manualid;
    }

    public String getPrimaryid() {
        return primaryid;
    }

    public void setPrimaryid(String primaryid) {
        this.primaryid = primaryid;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    public String getMedicine_quantity() {
        return medicine_quantity;
    }

    public void setMedicine_quantity(String medicine_quantity) {
        this.medicine_quantity = medicine_quantity;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

}
