// Stand-in for DBFlow 2 (com.raizlabs:dbflow), which no registry serves: a small replacement over
// Android's SQLite with only what the app's generated $Adapter/$Database files and their callers use.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;

/**
 * Maps one model class to its table; the generated $Adapter of each model implements it.
 */
public abstract class ModelAdapter<T extends BaseModel> {

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract String getCreationQuery();

    public abstract void bindToStatement(SQLiteStatement statement, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract boolean exists(T model);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract T newInstance();

    public abstract ConditionQueryBuilder<T> getPrimaryModelWhere(T model);

    public abstract void updateAutoIncrement(T model, long id);

    protected abstract String getInsertStatementQuery();

    /**
     * Updates the model's row when it has one, otherwise inserts it and stores the new row id in
     * the model.
     */
    public void save(T model) {
        SQLiteDatabase db = FlowManager.getDatabaseForTable(getModelClass()).getWritableDatabase();
        if (exists(model)) {
            ContentValues values = new ContentValues();
            bindToContentValues(values, model);
            ConditionQueryBuilder<T> where = getPrimaryModelWhere(model);
            if (db.update(getTableName(), values, where.getQuery(), where.getArgs()) > 0) {
                return;
            }
        }
        SQLiteStatement insert = db.compileStatement(getInsertStatementQuery());
        try {
            bindToStatement(insert, model);
            updateAutoIncrement(model, insert.executeInsert());
        } finally {
            insert.close();
        }
    }
}
