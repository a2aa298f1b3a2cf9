// Stand-in for DBFlow 2 (com.raizlabs:dbflow), which no registry serves: a small replacement over
// Android's SQLite with only what the app's generated $Adapter/$Database files and their callers use.
package com.raizlabs.android.dbflow.sql.builder;

/**
 * "column = value"; the value is bound as a query parameter, never written into the SQL.
 */
public class Condition {
    private final String mColumn;
    private Object mValue;

    private Condition(String column) {
        mColumn = column;
    }

    public static Condition column(String columnName) {
        return new Condition(columnName);
    }

    public Condition is(Object value) {
        mValue = value;
        return this;
    }

    String getColumn() {
        return mColumn;
    }

    Object getValue() {
        return mValue;
    }
}
