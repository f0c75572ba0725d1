/*
 * A Sugar ORM row with plain getters and setters, filled from server replies and read back by
 * screens; Sugar stores each non-static field as a column.
 */
package com.calsalin.response;

import com.orm.SugarRecord;

/**
 * A catalogue item, cached by the list and detail screens. meeqid is the server's id.
 */
public class MedicalEquipments extends SugarRecord<MedicalEquipments> {

    /**
     * The server's id, kept apart from the row id that Sugar assigns on save.
     */
    String meeqid;
    String name;
    String company_name;
    String med_equip_category_id;
    /**
     * Path relative to DAPSApplication.IMG_SOURCE.
     */
    String cover_img;
    /**
     * HTML, shown with Html.fromHtml.
     */
    String desc;

    public String getMeeqid() {
        return meeqid;
    }

    public void setMeeqid(String meeqid) {
        this.meeqid = meeqid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    /**
     * This field has a setter but no getter here, so callers can store the category but cannot
     * read it back through this class.
     */
    public void setMed_equip_category_id(String med_equip_category_id) {
        this.med_equip_category_id = med_equip_category_id;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
