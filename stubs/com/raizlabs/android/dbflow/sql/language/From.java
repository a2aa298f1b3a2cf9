// Stand-in for DBFlow 2 (com.raizlabs:dbflow), which no registry serves: a small replacement over
// Android's SQLite with only what the app's generated $Adapter/$Database files and their callers use.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * The table part of a query; without a where clause it reads the whole table.
 */
public class From<T extends BaseModel> {
    private final String mColumns;
    private final Class<T> mTable;

    From(String columns, Class<T> table) {
        mColumns = columns;
        mTable = table;
    }

    public Where<T> where(Condition... conditions) {
        return new Where<>(mColumns, mTable, conditions);
    }

    public Cursor query() {
        return where().query();
    }

    public List<T> queryList() {
        return where().queryList();
    }
}
