/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/** The FROM part of a SELECT, with its joins. */
public class From<T> {

    private final Select select;
    private final Class<T> table;
    private final List<Join<T>> joins = new ArrayList<>();
    private String alias;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    boolean isCount() {
        return select.isCount();
    }

    Class<T> getTable() {
        return table;
    }

    public From<T> as(String aliasName) {
        alias = aliasName;
        return this;
    }

    public Join<T> innerJoin(Class<?> joinTable) {
        return join("INNER JOIN", joinTable);
    }

    public Join<T> leftOuterJoin(Class<?> joinTable) {
        return join("LEFT OUTER JOIN", joinTable);
    }

    private Join<T> join(String type, Class<?> joinTable) {
        Join<T> join = new Join<>(this, type, joinTable);
        joins.add(join);
        return join;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public <Q> List<Q> queryCustomList(Class<Q> queryModel) {
        return where().queryCustomList(queryModel);
    }

    public <Q> Q queryCustomSingle(Class<Q> queryModel) {
        return where().queryCustomSingle(queryModel);
    }

    String getQuery() {
        StringBuilder query = new StringBuilder(select.getQuery()).append(" FROM ").append(FlowManager.getTableName(table));
        if (alias != null) {
            query.append(" AS ").append(QueryBuilder.quoteIfNeeded(alias));
        }
        for (Join<T> join : joins) {
            query.append(join.getQuery());
        }
        return query.toString();
    }
}
