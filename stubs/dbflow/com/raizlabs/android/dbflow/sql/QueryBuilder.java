/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.sql;

/** Quoting of names and values for the SQL the query classes write. */
public class QueryBuilder {

    /** Puts a name in backticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return name;
        }
        return "`" + name + "`";
    }

    /** A value as an SQL literal: NULL, a number, 1 or 0 for a boolean, else a quoted string. */
    public static String literal(Object value) {
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }
}
