/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.runtime;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Tells the content resolver of each change, as content://authority/Table/ACTION, so that the
 * FlowContentObservers registered for that table hear of it.
 */
public class ContentResolverNotifier {

    private final String authority;

    public ContentResolverNotifier(String authority) {
        this.authority = authority;
    }

    static Uri tableUri(String authority, String tableName) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath(tableName.replace("`", "")).build();
    }

    public <T> void notifyModelChanged(T model, ModelAdapter<T> adapter, BaseModel.Action action) {
        // Only the table and action are sent; DBFlow also sends the key values.
        Uri uri = tableUri(authority, adapter.getTableName()).buildUpon().appendPath(action.name()).build();
        FlowManager.getContext().getContentResolver().notifyChange(uri, null, true);
    }
}
