/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Base of the entities: each one saves, inserts, updates and deletes itself through its adapter. */
public class BaseModel {

    /** What happened to a row, as the change observers are told. */
    public enum Action {
        SAVE, INSERT, UPDATE, DELETE
    }

    private static final Executor ASYNC = Executors.newSingleThreadExecutor();

    @SuppressWarnings("unchecked")
    public ModelAdapter getModelAdapter() {
        return FlowManager.getModelAdapter(getClass());
    }

    /** Updates the row when it exists, else inserts it. */
    @SuppressWarnings("unchecked")
    public boolean save() {
        return getModelAdapter().save(this);
    }

    @SuppressWarnings("unchecked")
    public long insert() {
        return getModelAdapter().insert(this);
    }

    @SuppressWarnings("unchecked")
    public boolean update() {
        return getModelAdapter().update(this);
    }

    @SuppressWarnings("unchecked")
    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    /** The same operations, run in order on one background thread. */
    public Async async() {
        return new Async();
    }

    public class Async {

        public void save() {
            ASYNC.execute(new Runnable() {
                @Override
                public void run() {
                    BaseModel.this.save();
                }
            });
        }
    }
}
