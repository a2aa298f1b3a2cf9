// Stand-in for DBFlow 2 (com.raizlabs:dbflow), which no registry serves: a small replacement over
// Android's SQLite with only what the app's generated $Adapter/$Database files and their callers use.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point: init loads the app's GeneratedDatabaseHolder, which registers every database
 * definition and its tables, as DBFlow does.
 */
public class FlowManager {
    private static Context sContext;
    private static DatabaseHolder sHolder;

    /**
     * Safe to call more than once; only the first call loads the database definitions.
     */
    public static synchronized void init(Context context) {
        if (sHolder != null) {
            return;
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
        try {
            sHolder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No GeneratedDatabaseHolder: the app registers no database", e);
        }
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return sContext;
    }

    public static BaseDatabaseDefinition getDatabaseForTable(Class<?> table) {
        BaseDatabaseDefinition database = sHolder == null ? null : sHolder.getDatabaseForTable(table);
        if (database == null) {
            throw new IllegalArgumentException("No database holds the table of " + table.getName());
        }
        return database;
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseModel> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).modelAdapters.get(table);
    }
}
