/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** A comparison of a column with a value or with another column. */
public class Operator<T> implements SQLOperator {

    private final String column;
    private final String operation;
    private final Object value;

    public Operator(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public String getQuery() {
        if (value instanceof IProperty) {
            return column + operation + ((IProperty) value).getNameQuery();
        }
        if (value == null && "=".equals(operation)) {
            return column + " IS NULL";
        }
        if (value == null && "!=".equals(operation)) {
            return column + " IS NOT NULL";
        }
        return column + operation + QueryBuilder.literal(value);
    }
}
