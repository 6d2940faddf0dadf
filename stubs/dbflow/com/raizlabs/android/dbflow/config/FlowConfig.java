/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** What FlowManager.init is given: the application context and one config per database. */
public final class FlowConfig {

    private final Context context;
    private final Map<Class<?>, DatabaseConfig> databaseConfigs;

    FlowConfig(Builder builder) {
        context = builder.context;
        databaseConfigs = builder.databaseConfigs;
    }

    public Context getContext() {
        return context;
    }

    public DatabaseConfig getConfigForDatabase(Class<?> databaseClass) {
        return databaseConfigs.get(databaseClass);
    }

    public static class Builder {

        final Context context;
        final Map<Class<?>, DatabaseConfig> databaseConfigs = new HashMap<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder addDatabaseConfig(DatabaseConfig databaseConfig) {
            databaseConfigs.put(databaseConfig.getDatabaseClass(), databaseConfig);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
