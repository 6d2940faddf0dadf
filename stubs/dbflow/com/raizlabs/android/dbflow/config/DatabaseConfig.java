/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.runtime.ContentResolverNotifier;

/** The file name and the change notifier of one database. */
public final class DatabaseConfig {

    private final Class<?> databaseClass;
    private final String databaseName;
    private final ContentResolverNotifier modelNotifier;

    DatabaseConfig(Builder builder) {
        databaseClass = builder.databaseClass;
        databaseName = builder.databaseName;
        modelNotifier = builder.modelNotifier;
    }

    public static Builder builder(Class<?> databaseClass) {
        return new Builder(databaseClass);
    }

    public Class<?> getDatabaseClass() {
        return databaseClass;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public ContentResolverNotifier getModelNotifier() {
        return modelNotifier;
    }

    public static final class Builder {

        final Class<?> databaseClass;
        String databaseName;
        ContentResolverNotifier modelNotifier;

        Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        public Builder databaseName(String name) {
            databaseName = name;
            return this;
        }

        public Builder modelNotifier(ContentResolverNotifier notifier) {
            modelNotifier = notifier;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
