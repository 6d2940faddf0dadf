/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

/** A column of a table; withTable and as return qualified or renamed copies. */
public class Property<T> implements IProperty, Cloneable {

    private final Class<?> table;
    private final String columnName;
    private String qualifier;
    private String alias;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    public Class<?> getTable() {
        return table;
    }

    @SuppressWarnings("unchecked")
    private Property<T> copy() {
        try {
            return (Property<T>) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Qualified with its own table's name. */
    public Property<T> withTable() {
        Property<T> property = copy();
        property.qualifier = FlowManager.getTableName(table);
        return property;
    }

    public Property<T> withTable(NameAlias tableAlias) {
        Property<T> property = copy();
        property.qualifier = tableAlias.getQuery();
        return property;
    }

    public Property<T> as(String aliasName) {
        Property<T> property = copy();
        property.alias = aliasName;
        return property;
    }

    @Override
    public String getNameQuery() {
        String name = QueryBuilder.quoteIfNeeded(columnName);
        return qualifier == null ? name : qualifier + "." + name;
    }

    @Override
    public String getQuery() {
        return alias == null ? getNameQuery() : getNameQuery() + " AS " + QueryBuilder.quoteIfNeeded(alias);
    }

    /** The value as the column stores it. */
    protected Object toDatabaseValue(T value) {
        return value;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(getNameQuery(), "=", toDatabaseValue(value));
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> isNot(T value) {
        return new Operator<>(getNameQuery(), "!=", toDatabaseValue(value));
    }

    public Operator<T> eq(IProperty property) {
        return new Operator<>(getNameQuery(), "=", property);
    }

    public Operator<T> greaterThan(T value) {
        return new Operator<>(getNameQuery(), ">", toDatabaseValue(value));
    }

    public Operator<T> lessThan(T value) {
        return new Operator<>(getNameQuery(), "<", toDatabaseValue(value));
    }

    public Operator<T> lessThanOrEq(T value) {
        return new Operator<>(getNameQuery(), "<=", toDatabaseValue(value));
    }
}
