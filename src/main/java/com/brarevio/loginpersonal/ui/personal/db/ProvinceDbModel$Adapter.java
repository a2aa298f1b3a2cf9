/*
 * DBFlow model adapter binding ProvinceDbModel to SQLite. It supplies the table schema, binds
 * fields into the compiled insert statement and into ContentValues, and fills a model from a
 * cursor. Row identity rests entirely on id: exists treats a positive id as saved, the primary-key
 * where clause matches on id, and updateAutoIncrement copies the new rowid back into the model.
 */
package com.brarevio.loginpersonal.ui.personal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Maps ProvinceDbModel fields to the ProvinceDbModel table; id is an autoincrement key assigned by
 * SQLite.
 */
public final class ProvinceDbModel$Adapter extends ModelAdapter<ProvinceDbModel> {
  public Class<ProvinceDbModel> getModelClass() {
    return ProvinceDbModel.class;
  }

  public String getTableName() {
    return "ProvinceDbModel";
  }

  public String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ProvinceDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `country_id` INTEGER, `province_id` INTEGER, `name` TEXT);";
  }

  /**
   * Indices 1-3 follow the column order of getInsertStatementQuery, which omits id so SQLite
   * assigns it; changing one side alone would put values in the wrong columns.
   */
  public void bindToStatement(SQLiteStatement statement, ProvinceDbModel model) {
    statement.bindLong(1, (long)model.country_id);
    statement.bindLong(2, (long)model.province_id);
    if(model.name != null) {
      statement.bindString(3, model.name);
    } else {
      statement.bindNull(3);
    }
  }

  /**
   * Unlike the statement binding, id is included here.
   */
  public void bindToContentValues(ContentValues values, ProvinceDbModel model) {
    values.put("id", Integer.valueOf(model.id));
    values.put("country_id", Integer.valueOf(model.country_id));
    values.put("province_id", Integer.valueOf(model.province_id));
    if(model.name != null) {
      values.put("name", model.name);
    } else {
      values.putNull("name");
    }
  }

  public boolean exists(ProvinceDbModel model) {
    // A model whose id is still 0, never inserted, counts as absent.
    return model.id > 0;
  }

  /**
   * Each column is read only if the cursor has it, so a partial projection leaves the model's
   * other fields unchanged.
   */
  public void loadFromCursor(Cursor cursor, ProvinceDbModel model) {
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
    columnIndex = cursor.getColumnIndex("name");
    if(columnIndex != -1) {
      model.name = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
    }
  }

  public final ProvinceDbModel newInstance() {
    return new ProvinceDbModel();
  }

  public ConditionQueryBuilder<ProvinceDbModel> getPrimaryModelWhere(ProvinceDbModel model) {
    return new ConditionQueryBuilder<>(ProvinceDbModel.class, Condition.column("id").is(model.id));
  }

  public void updateAutoIncrement(ProvinceDbModel model, long id) {
    // The rowid arrives as a long and is narrowed to int, which would wrap above
    // Integer.MAX_VALUE.
    model.id = (int) id;
  }

  protected final String getInsertStatementQuery() {
    // Column names are upper case here, but SQLite matches identifiers case-insensitively, so they
    // address the lower-case columns of the creation query.
    return "INSERT INTO `ProvinceDbModel` (`COUNTRY_ID`, `PROVINCE_ID`, `NAME`) VALUES (?, ?, ?)";
  }
}
