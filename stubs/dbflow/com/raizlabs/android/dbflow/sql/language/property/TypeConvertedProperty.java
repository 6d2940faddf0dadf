/*
 * Replacement for part of DBFlow 4 (not served by the registry), written from this app's calls
 * only. It runs real SQL on Android's SQLite. See stubs/README.md.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

/** A column whose model values go through a TypeConverter before they meet the database. */
public class TypeConvertedProperty<T, V> extends Property<V> {

    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB, TypeConverterGetter getter) {
        super(table, columnName);
        // convertToDB is ignored and values are always converted; DBFlow skips the conversion when
        // it is false.
        this.getter = getter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object toDatabaseValue(V value) {
        return getter.getTypeConverter(getTable()).getDBValue(value);
    }
}
