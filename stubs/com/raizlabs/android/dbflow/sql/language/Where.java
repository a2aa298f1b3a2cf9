// Stand-in for DBFlow 2 (com.raizlabs:dbflow), which no registry serves: a small replacement over
// Android's SQLite with only what the app's generated $Adapter/$Database files and their callers use.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the query with the condition values as parameters.
 */
public class Where<T extends BaseModel> {
    private final String mColumns;
    private final ConditionQueryBuilder<T> mConditions;

    Where(String columns, Class<T> table, Condition... conditions) {
        mColumns = columns;
        mConditions = new ConditionQueryBuilder<>(table, conditions);
    }

    public Where<T> and(Condition condition) {
        mConditions.and(condition);
        return this;
    }

    /**
     * The caller closes the cursor.
     */
    public Cursor query() {
        Class<T> table = mConditions.getTableClass();
        String where = mConditions.getQuery();
        String sql = "SELECT " + mColumns + " FROM `" + FlowManager.getModelAdapter(table).getTableName() + "`"
                + (where.isEmpty() ? "" : " WHERE " + where);
        return FlowManager.getDatabaseForTable(table).getWritableDatabase().rawQuery(sql, mConditions.getArgs());
    }

    /**
     * Every matching row as a model; an empty list when none matches.
     */
    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(mConditions.getTableClass());
        List<T> result = new ArrayList<>();
        Cursor cursor = query();
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
