package com.brarevio.loginpersonal.ui.personal.db;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class DBUtils {

    /**
     * Returns true if the table of the given model holds at least one row.
     */
    public static boolean isTableExist(Class<? extends BaseModel> table) {
        // Runs SELECT COUNT(*) on the model's table, so a table that exists but is empty still
        // yields false.
        Cursor cursor = new Select().count().from(table).query();
        // The first column holds the count; an empty cursor also gives false.
        boolean exist = cursor.moveToNext() && cursor.getInt(0) > 0;
        return exist;
    }

}
