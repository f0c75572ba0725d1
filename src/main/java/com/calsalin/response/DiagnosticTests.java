/*
 * Persists a diagnostic test row through Sugar ORM, whose package-private string fields become
 * table columns, while isSelected stays in memory only and never reaches storage.
 */
package com.calsalin.response;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

public class DiagnosticTests extends SugarRecord<DiagnosticTests> {
    String diaid;
    String name;
    String ispackage;

    /**
     * Excluded from the table, so a record reloaded from storage starts unselected again.
     */
    @Ignore
    public boolean isSelected = false;

    public String getDiaid() {
        return diaid;
    }

    public void setDiaid(String diaid) {
        this.diaid = diaid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIspackage() {
        return ispackage;
    }

    public void setIspackage(String ispackage) {
        this.ispackage = ispackage;
    }
}
