/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.runtime.ContentResolverNotifier;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Runs an adapter's insert, update and delete statements and reports each change. */
public class ModelSaver<T> {

    private ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<T> getModelAdapter() {
        return modelAdapter;
    }

    protected DatabaseWrapper getDatabase() {
        return modelAdapter.getDatabaseDefinition().getWritableDatabase();
    }

    public synchronized boolean save(T model) {
        DatabaseWrapper db = getDatabase();
        boolean saved;
        // When the row exists but the update changes no row, this stub's save returns false, where
        // DBFlow's own saver then tries an insert.
        if (modelAdapter.exists(model, db)) {
            saved = execute(modelAdapter.getUpdateStatementQuery(), model, BaseModel.Action.UPDATE) > 0;
        } else {
            saved = insert(model, db) > -1;
        }
        if (saved) {
            notifyChange(model, BaseModel.Action.SAVE);
        }
        return saved;
    }

    public synchronized long insert(T model) {
        long id = insert(model, getDatabase());
        if (id > -1) {
            notifyChange(model, BaseModel.Action.INSERT);
        }
        return id;
    }

    /** Inserts a new row and returns its row id, or -1 when nothing was inserted. */
    protected long insert(T model, DatabaseWrapper db) {
        DatabaseStatement statement = db.compileStatement(modelAdapter.getInsertStatementQuery());
        try {
            modelAdapter.bindToInsertStatement(statement, model, 0);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public synchronized boolean update(T model) {
        boolean updated = execute(modelAdapter.getUpdateStatementQuery(), model, BaseModel.Action.UPDATE) > 0;
        if (updated) {
            notifyChange(model, BaseModel.Action.UPDATE);
        }
        return updated;
    }

    /**
     * DBFlow's own delete resets the model's auto-increment id to 0 afterwards, while this stub
     * leaves the id as it was.
     */
    public synchronized boolean delete(T model) {
        boolean deleted = execute(modelAdapter.getDeleteStatementQuery(), model, BaseModel.Action.DELETE) > 0;
        if (deleted) {
            notifyChange(model, BaseModel.Action.DELETE);
        }
        return deleted;
    }

    private long execute(String query, T model, BaseModel.Action action) {
        DatabaseStatement statement = getDatabase().compileStatement(query);
        try {
            if (action == BaseModel.Action.DELETE) {
                modelAdapter.bindToDeleteStatement(statement, model);
            } else {
                modelAdapter.bindToUpdateStatement(statement, model);
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private void notifyChange(T model, BaseModel.Action action) {
        ContentResolverNotifier notifier = modelAdapter.getDatabaseDefinition().getModelNotifier();
        if (notifier != null) {
            notifier.notifyModelChanged(model, modelAdapter, action);
        }
    }
}
