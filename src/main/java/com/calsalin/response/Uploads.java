/*
 * Persists an uploaded prescription record through Sugar ORM, holding its comments, photo
 * reference and timestamps as string columns.
 */
package com.calsalin.response;

import com.orm.SugarRecord;

public class Uploads extends SugarRecord<Uploads> {

    String uploadsid;
    String comments;
    /**
     * Stored as text rather than binary data.
     */
    String prescription_photo;
    String created_at;
    String updated_at;

    /**
     * The accessors are named UploadsId while the field is uploadsid, and Sugar derives the column
     * from the field name, not from the accessor.
     */
    public String getUploadsId() {
        return uploadsid;
    }

    public void setUploadsId(String uploadsId) {
        this.uploadsid = uploadsId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPrescription_photo() {
        return prescription_photo;
    }

    public void setPrescription_photo(String prescription_photo) {
        this.prescription_photo = prescription_photo;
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
