/*
 * Keeps app-wide informational text, a toll-free number and three descriptive blocks, as a Sugar
 * ORM record with one column per field and plain accessors.
 */
package com.calsalin.response;

import com.orm.SugarRecord;

public class Utilities extends SugarRecord<Utilities> {

    /**
     * Held as a string so that leading zeros or separators in the number survive storage.
     */
    String toll_free_number;
    String why_us;
    String advantages;
    String benifits;

    public String getToll_free_number() {
        return toll_free_number;
    }

    public void setToll_free_number(String toll_free_number) {
        this.toll_free_number = toll_free_number;
    }

    public String getWhy_us() {
        return why_us;
    }

    public void setWhy_us(String why_us) {
        this.why_us = why_us;
    }

    public String getAdvantages() {
        return advantages;
    }

    public void setAdvantages(String advantages) {
        this.advantages = advantages;
    }

    public String getBenifits() {
        return benifits;
    }

    public void setBenifits(String benifits) {
        this.benifits = benifits;
    }
}
