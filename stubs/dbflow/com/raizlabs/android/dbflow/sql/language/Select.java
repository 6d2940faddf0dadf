/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** The column list of a SELECT. */
public class Select {

    private final String columns;

    public Select(IProperty... properties) {
        StringBuilder list = new StringBuilder();
        for (IProperty property : properties) {
            list.append(list.length() > 0 ? ", " : "").append(property.getQuery());
        }
        columns = list.length() > 0 ? list.toString() : "*";
    }

    Select(String columns) {
        this.columns = columns;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    boolean isCount() {
        return columns.startsWith("COUNT(");
    }

    String getQuery() {
        return "SELECT " + columns;
    }
}
