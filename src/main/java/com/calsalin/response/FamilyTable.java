package com.calsalin.response;

import com.orm.SugarRecord;

/**
 * A family member from FamilyList. familyid is the server's id, the column AddFamilyScreen
 * queries.
 */
public class FamilyTable extends SugarRecord<FamilyTable> {

    String familyid;
    String name;
    String relation;
    /**
     * Shown as dd/MM/yyyy.
     */
    String dob;

    /**
     * Sugar needs this to load rows.
     */
    public FamilyTable() {
    }

    public FamilyTable(String familyid, String name, String relation, String dob) {
        this.familyid = familyid;
        this.name = name;
        this.relation = relation;
        this.dob = dob;
    }

    public String getFamily_id() {
        return familyid;
    }

    public String getName() {
        return name;
    }

    public String getRelation() {
        return relation;
    }

    public String getDob() {
        return dob;
    }
}
