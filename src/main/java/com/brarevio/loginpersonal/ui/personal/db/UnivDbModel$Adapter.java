/*
 * DBFlow model adapter for UnivDbModel rows. It creates the table, binds a model into the
 * four-parameter insert or into ContentValues, and copies cursor columns back into fields. A row
 * is identified only by its SQLite-assigned id: exists, the primary-key where clause and the
 * autoincrement update all work on that one column.
 */
package com.brarevio.loginpersonal.ui.personal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Maps UnivDbModel fields to the UnivDbModel table; id is an autoincrement key assigned by SQLite.
 */
public final class UnivDbModel$Adapter extends ModelAdapter<UnivDbModel> {
  public Class<UnivDbModel> getModelClass() {
    return UnivDbModel.class;
  }

  public String getTableName() {
    return "UnivDbModel";
  }

  public String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `UnivDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `country_id` INTEGER, `province_id` INTEGER, `univ_id` INTEGER, `name` TEXT);";
  }

  /**
   * Parameters 1-4 match COUNTRY_ID, PROVINCE_ID, UNIV_ID and NAME in the insert query; id is left
   * to SQLite.
   */
  public void bindToStatement(SQLiteStatement statement, UnivDbModel model) {
    statement.bindLong(1, (long)model.country_id);
    statement.bindLong(2, (long)model.province_id);
    statement.bindLong(3, (long)model.univ_id);
    // A null name is bound as SQL NULL rather than as text.
    if(model.name != null) {
      statement.bindString(4, model.name);
    } else {
      statement.bindNull(4);
    }
  }

  /**
   * Carries id as well as the other columns, unlike the insert binding.
   */
  public void bindToContentValues(ContentValues values, UnivDbModel model) {
    values.put("id", Integer.valueOf(model.id));
    values.put("country_id", Integer.valueOf(model.country_id));
    values.put("province_id", Integer.valueOf(model.province_id));
    values.put("univ_id", Integer.valueOf(model.univ_id));
    if(model.name != null) {
      values.put("name", model.name);
    } else {
      values.putNull("name");
    }
  }

  public boolean exists(UnivDbModel model) {
    // Zero, the default of a fresh model, means the row has not been inserted.
    return model.id > 0;
  }

  /**
   * Columns missing from the cursor are skipped, and a NULL name is loaded as null.
   */
  public void loadFromCursor(Cursor cursor, UnivDbModel model) {
    int columnIndex;
    columnIndex = cursor.getColumnIndex("id");
    if(columnIndex != -1) {
      model.id = cursor.getInt(columnIndex);
    }
    columnIndex = cursor.getColumnIndex("country_id");
    if(columnIndex != -1) {
      model.country_id = cursor.getInt(columnIndex);
    }
    columnIndex = cursor.getColumnIndex("province_id");
    if(columnIndex != -1) {
      model.province_id = cursor.getInt(columnIndex);
    }
    columnIndex = cursor.getColumnIndex("univ_id");
    if(columnIndex != -1) {
      model.univ_id = cursor.getInt(columnIndex);
    }
    columnIndex = cursor.getColumnIndex("name");
    if(columnIndex != -1) {
      model.name = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
    }
  }

  public final UnivDbModel newInstance() {
    return new UnivDbModel();
  }

  public ConditionQueryBuilder<UnivDbModel> getPrimaryModelWhere(UnivDbModel model) {
    return new ConditionQueryBuilder<>(UnivDbModel.class, Condition.column("id").is(model.id));
  }

  public void updateAutoIncrement(UnivDbModel model, long id) {
    // The long rowid is cast to int, which would wrap for ids above Integer.MAX_VALUE.
    model.id = (int) id;
  }

  protected final String getInsertStatementQuery() {
    // The upper-case names still reach the lower-case columns, since SQLite compares identifiers
    // without case.
    return "INSERT INTO `UnivDbModel` (`COUNTRY_ID`, `PROVINCE_ID`, `UNIV_ID`, `NAME`) VALUES (?, ?, ?, ?)";
  }
}
