// Stand-in for DBFlow 2 (com.raizlabs:dbflow), which no registry serves: a small replacement over
// Android's SQLite with only what the app's generated $Adapter/$Database files and their callers use.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each model class to the database definition that holds its table.
 */
public class DatabaseHolder {
    private final Map<Class<?>, BaseDatabaseDefinition> mDatabaseForTable = new HashMap<>();

    public void putDatabaseForTable(Class<?> table, BaseDatabaseDefinition database) {
        mDatabaseForTable.put(table, database);
    }

    BaseDatabaseDefinition getDatabaseForTable(Class<?> table) {
        return mDatabaseForTable.get(table);
    }
}
