/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** WHERE, ORDER BY and LIMIT of a SELECT, and the calls that run it. */
public class Where<T> {

    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    Where(From<T> from, SQLOperator... whereConditions) {
        this.from = from;
        for (SQLOperator condition : whereConditions) {
            conditions.and(condition);
        }
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getNameQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    public String getQuery() {
        StringBuilder query = new StringBuilder(from.getQuery());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ").append(conditions.getQuery());
        }
        if (!orderBy.isEmpty()) {
            query.append(" ORDER BY ").append(android.text.TextUtils.join(", ", orderBy));
        }
        if (limit >= 0) {
            query.append(" LIMIT ").append(limit);
        }
        return query.toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.getTable()).getWritableDatabase();
    }

    public List<T> queryList() {
        return load(database(), FlowManager.getModelAdapter(from.getTable()), false);
    }

    public T querySingle() {
        // Unlike DBFlow, which adds LIMIT 1 before a single-row query, this stub sends the query
        // unchanged and stops reading after the first row.
        List<T> list = load(database(), FlowManager.getModelAdapter(from.getTable()), true);
        return list.isEmpty() ? null : list.get(0);
    }

    public <Q> List<Q> queryCustomList(Class<Q> queryModel) {
        return load(database(), FlowManager.getQueryModelAdapter(queryModel), false);
    }

    public <Q> Q queryCustomSingle(Class<Q> queryModel) {
        List<Q> list = load(database(), FlowManager.getQueryModelAdapter(queryModel), true);
        return list.isEmpty() ? null : list.get(0);
    }

    /** True when the query finds a row (for a count, a count above zero). */
    public boolean hasData(DatabaseWrapper databaseWrapper) {
        Cursor cursor = databaseWrapper.rawQuery(getQuery(), null);
        try {
            return cursor.moveToFirst() && (!from.isCount() || cursor.getLong(0) > 0);
        } finally {
            cursor.close();
        }
    }

    private <M> List<M> load(DatabaseWrapper db, InstanceAdapter<M> adapter, boolean single) {
        List<M> models = new ArrayList<>();
        FlowCursor cursor = new FlowCursor(db.rawQuery(getQuery(), null));
        try {
            while (cursor.moveToNext()) {
                M model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
                if (single) {
                    break;
                }
            }
        } finally {
            cursor.close();
        }
        return models;
    }
}
