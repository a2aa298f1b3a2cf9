// Stand-in for DBFlow 2 (com.raizlabs:dbflow), which no registry serves: a small replacement over
// Android's SQLite with only what the app's generated $Adapter/$Database files and their callers use.
package com.raizlabs.android.dbflow.structure.container;

/**
 * A row held as column values instead of model fields.
 */
public interface ModelContainer<T, D> {

    Object getValue(String columnName);

    void put(String columnName, Object value);
}
