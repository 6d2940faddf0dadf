/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.runtime;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hears the changes a ContentResolverNotifier of the same authority reports for its tables. */
public class FlowContentObserver extends ContentObserver {

    public interface OnModelStateChangedListener {
        void onModelStateChanged(Class<?> table, BaseModel.Action action, SQLOperator[] primaryKeyValues);
    }

    private final String authority;
    private final List<OnModelStateChangedListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Class<?>> tables = new HashMap<>();

    public FlowContentObserver(String authority) {
        super(null);
        this.authority = authority;
    }

    public void addModelChangeListener(OnModelStateChangedListener listener) {
        listeners.add(listener);
    }

    public void registerForContentChanges(Context context, Class<?> table) {
        Uri uri = ContentResolverNotifier.tableUri(authority, FlowManager.getTableName(table));
        tables.put(uri.getLastPathSegment(), table);
        context.getContentResolver().registerContentObserver(uri, true, this);
    }

    public void unregisterForContentChanges(Context context) {
        context.getContentResolver().unregisterContentObserver(this);
        tables.clear();
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        List<String> segments = uri == null ? null : uri.getPathSegments();
        if (segments == null || segments.size() != 2 || !tables.containsKey(segments.get(0))) {
            return;
        }
        BaseModel.Action action = BaseModel.Action.valueOf(segments.get(1));
        for (OnModelStateChangedListener listener : listeners) {
            // primaryKeyValues is always an empty array in this stub, whereas DBFlow passes the
            // primary key conditions it reads from the notification URI.
            listener.onModelStateChanged(tables.get(segments.get(0)), action, new SQLOperator[0]);
        }
    }
}
