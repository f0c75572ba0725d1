/*
 * Stores a paramedic cart entry as a Sugar ORM record of five string columns, each exposed through
 * a plain getter and setter pair. The type and request type are kept as free text and are not
 * checked against any fixed set of values.
 */
package com.calsalin.response;

import com.orm.SugarRecord;

public class MyCartParamedic extends SugarRecord<MyCartParamedic> {

    /**
     * Separate from the inherited record id that Sugar uses for save and delete.
     */
    String paramedicid;
    String created_at;
    String paramedictype;
    String paramedicrequesttype;
    String updated_at;

    public String getParamedicid() {
        return paramedicid;
    }

    public void setParamedicid(String paramedicid) {
        this.paramedicid = paramedicid;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getParamedictype() {
        return paramedictype;
    }

    public void setParamedictype(String paramedictype) {
        this.paramedictype = paramedictype;
    }

    public String getParamedicrequesttype() {
        return paramedicrequesttype;
    }

    public void setParamedicrequesttype(String paramedicrequesttype) {
        this.paramedicrequesttype = paramedicrequesttype;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
