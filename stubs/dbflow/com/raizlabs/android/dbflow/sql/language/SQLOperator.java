/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.sql.language;

/** A condition of a WHERE or an ON clause. */
public interface SQLOperator {

    String getQuery();
}
