// Stand-in for DBFlow 2 (com.raizlabs:dbflow), which no registry serves: a small replacement over
// Android's SQLite with only what the app's generated $Adapter/$Database files and their callers use.
package com.raizlabs.android.dbflow.runtime.transaction.process;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * Saves a batch of models. onExecute runs on the calling thread, inside one SQLite transaction on
 * the database of the first model.
 */
public class SaveModelTransaction<T extends BaseModel> {
    private final ProcessModelInfo<T> mInfo;

    public SaveModelTransaction(ProcessModelInfo<T> info) {
        mInfo = info;
    }

    public List<T> onExecute() {
        List<T> models = mInfo.models;
        if (models.isEmpty()) {
            return models;
        }
        SQLiteDatabase db = FlowManager.getDatabaseForTable(models.get(0).getClass()).getWritableDatabase();
        db.beginTransaction();
        try {
            for (T model : models) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return models;
    }
}
