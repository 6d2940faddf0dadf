/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;

/** Entry point: loads the generated holder and finds the database and adapter of each class. */
public final class FlowManager {

    private static final String GENERATED_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static FlowConfig config;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        DatabaseHolder newHolder;
        try {
            newHolder = (DatabaseHolder) Class.forName(GENERATED_HOLDER).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The generated database holder could not be loaded", e);
        }
        for (DatabaseDefinition database : newHolder.getDatabaseDefinitions()) {
            database.setDatabaseConfig(flowConfig.getConfigForDatabase(database.getAssociatedDatabaseClassFile()));
        }
        config = flowConfig;
        holder = newHolder;
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return config.getContext();
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = holder == null ? null : holder.getDatabaseForTable(table);
        if (database == null) {
            // DBFlow throws its own InvalidDBConfiguration here, while this stub throws
            // IllegalArgumentException, also when init was never called.
            throw new IllegalArgumentException("No database holds " + table.getName() + "; was FlowManager.init called?");
        }
        return database;
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = getDatabaseForTable(table).getModelAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException(table.getName() + " is not a table");
        }
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public static <T> QueryModelAdapter<T> getQueryModelAdapter(Class<T> queryModel) {
        QueryModelAdapter<T> adapter = getDatabaseForTable(queryModel).getQueryModelAdapterForQueryClass(queryModel);
        if (adapter == null) {
            throw new IllegalArgumentException(queryModel.getName() + " is not a query model");
        }
        return adapter;
    }

    /** The adapter of a table or of a query model. */
    public static InstanceAdapter getInstanceAdapter(Class<?> modelClass) {
        DatabaseDefinition database = getDatabaseForTable(modelClass);
        InstanceAdapter adapter = database.getModelAdapterForTable(modelClass);
        // Gives null when the class is neither a table nor a query model, and never looks for a
        // model view, unlike DBFlow, which also tries a view adapter and then throws.
        return adapter != null ? adapter : database.getQueryModelAdapterForQueryClass(modelClass);
    }
}
