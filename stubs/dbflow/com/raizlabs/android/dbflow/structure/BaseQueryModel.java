/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.structure;

/** Base of the query models; they are read from custom selects and never written. */
public class BaseQueryModel {
}
