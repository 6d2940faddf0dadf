/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Adapter of one table; the generated X_Table classes supply the SQL and the bindings, and the
 * ModelSaver runs them. The defaults fit a table without an auto-increment key.
 */
public abstract class ModelAdapter<T> extends InstanceAdapter<T> {

    private ModelSaver<T> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract String getTableName();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract String getCreationQuery();

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    /** INSERT of every column, the key included. */
    public abstract String getCompiledStatementQuery();

    /** INSERT of a new row. */
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        return null;
    }

    public String getAutoIncrementingColumnName() {
        return null;
    }

    public ModelSaver<T> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public synchronized ModelSaver<T> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    public boolean save(T model) {
        return getModelSaver().save(model);
    }

    public long insert(T model) {
        return getModelSaver().insert(model);
    }

    public boolean update(T model) {
        return getModelSaver().update(model);
    }

    public boolean delete(T model) {
        return getModelSaver().delete(model);
    }
}
