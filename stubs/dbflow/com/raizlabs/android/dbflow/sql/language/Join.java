/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** An INNER or LEFT OUTER JOIN of a From; on() returns to the From. */
public class Join<T> {

    private final From<T> from;
    private final String type;
    private final Class<?> table;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private String alias;

    Join(From<T> from, String type, Class<?> table) {
        this.from = from;
        this.type = type;
        this.table = table;
    }

    public Join<T> as(String aliasName) {
        alias = aliasName;
        return this;
    }

    public From<T> on(SQLOperator... onConditions) {
        for (SQLOperator condition : onConditions) {
            conditions.and(condition);
        }
        return from;
    }

    String getQuery() {
        String query = " " + type + " " + FlowManager.getTableName(table);
        if (alias != null) {
            query += " AS " + QueryBuilder.quoteIfNeeded(alias);
        }
        return conditions.isEmpty() ? query : query + " ON " + conditions.getQuery();
    }
}
