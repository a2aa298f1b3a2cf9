// Stand-in for DBFlow 2 (com.raizlabs:dbflow), which no registry serves: a small replacement over
// Android's SQLite with only what the app's generated $Adapter/$Database files and their callers use.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Start of a query: new Select().from(Model.class).where(...).queryList(), or
 * new Select().count().from(Model.class).query() for a one-cell cursor with the row count.
 */
public class Select {
    private boolean mCount;

    public Select count() {
        mCount = true;
        return this;
    }

    public <T extends BaseModel> From<T> from(Class<T> table) {
        return new From<>(mCount ? "COUNT(*)" : "*", table);
    }
}
