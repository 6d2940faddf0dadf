/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.structure.database;

/** A compiled statement that the adapters bind a model's values to. */
public interface DatabaseStatement {

    void bindLong(int index, long value);

    void bindString(int index, String value);

    void bindNull(int index);

    long executeInsert();

    long executeUpdateDelete();

    void close();

    default void bindStringOrNull(int index, String value) {
        if (value == null) {
            bindNull(index);
        } else {
            bindString(index, value);
        }
    }

    default void bindNumber(int index, Number value) {
        bindNumberOrNull(index, value);
    }

    default void bindNumberOrNull(int index, Number value) {
        if (value == null) {
            bindNull(index);
        } else {
            bindLong(index, value.longValue());
        }
    }
}
