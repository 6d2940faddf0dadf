/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.sql.language.property;

/** A column, as a select list, an ORDER BY or a comparison names it. */
public interface IProperty {

    /** The column with its table or alias qualifier, and its AS name if it has one. */
    String getQuery();

    /** The column with its qualifier only. */
    String getNameQuery();
}
