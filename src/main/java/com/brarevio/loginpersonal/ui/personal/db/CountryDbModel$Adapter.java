/*
 * Maps CountryDbModel objects to and from the CountryDbModel SQLite table for DBFlow. It creates
 * the table, binds field values to the insert statement and to ContentValues, and reads rows back
 * from a Cursor. The id column is the auto-incrementing primary key: inserts leave it out so
 * SQLite assigns it, and updateAutoIncrement writes the new key back into the model. After that,
 * exists reports the model as stored because its id is above zero.
 */
package com.brarevio.loginpersonal.ui.personal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class CountryDbModel$Adapter extends ModelAdapter<CountryDbModel> {
  public Class<CountryDbModel> getModelClass() {
    return CountryDbModel.class;
  }

  public String getTableName() {
    return "CountryDbModel";
  }

  public String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `CountryDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `country_id` INTEGER, `name` TEXT);";
  }

  public void bindToStatement(SQLiteStatement statement, CountryDbModel model) {
    // Indexes 1 and 2 follow the column order of getInsertStatementQuery, COUNTRY_ID then NAME; id
    // is never bound here.
    statement.bindLong(1, (long)model.country_id);
    if(model.name != null) {
      statement.bindString(2, model.name);
    } else {
      statement.bindNull(2);
    }

  }

  /**
   * Unlike bindToInsertValues, this includes id, so the values can address an existing row.
   */
  public void bindToContentValues(ContentValues values, CountryDbModel model) {
    values.put("id", Integer.valueOf(model.id));
    values.put("country_id", Integer.valueOf(model.country_id));
    if(model.name != null) {
      values.put("name", model.name);
    } else {
      values.putNull("name");
    }

  }

  public void bindToInsertValues(ContentValues values, CountryDbModel model) {
    values.put("country_id", Integer.valueOf(model.country_id));
    if(model.name != null) {
      values.put("name", model.name);
    } else {
      values.putNull("name");
    }

  }

  public boolean exists(CountryDbModel model) {
    // A new model has id 0, so it counts as not stored until an insert assigns a positive id.
    return model.id > 0;
  }

  /**
   * A column absent from the cursor gives index -1 and leaves its field unchanged, so a partial
   * projection fills only the columns it selects.
   */
  public void loadFromCursor(Cursor cursor, CountryDbModel model) {
    int columnIndex;
    columnIndex = cursor.getColumnIndex("id");
    if(columnIndex != -1) {
      model.id = cursor.getInt(columnIndex);
    }
    columnIndex = cursor.getColumnIndex("country_id");
    if(columnIndex != -1) {
      model.country_id = cursor.getInt(columnIndex);
    }

    columnIndex = cursor.getColumnIndex("name");
    if(columnIndex != -1) {
      if(cursor.isNull(columnIndex)) {
        model.name = null;
      } else {
        model.name = cursor.getString(columnIndex);
      }
    }
  }

  public final CountryDbModel newInstance() {
    return new CountryDbModel();
  }

  public ConditionQueryBuilder<CountryDbModel> getPrimaryModelWhere(CountryDbModel model) {
    // Matches the stored row by the model's current id value.
    return new ConditionQueryBuilder(CountryDbModel.class, new Condition[]{Condition.column("id").is(model.id)});
  }

  public String getAutoIncrementingColumnName() {
    return "id";
  }

  public long getAutoIncrementingId(CountryDbModel model) {
    return (long)model.id;
  }

  public void updateAutoIncrement(CountryDbModel model, long id) {
    // Narrows the long row id to int to fit the model field.
    model.id = (int) id;
  }

  public ConditionQueryBuilder<CountryDbModel> createPrimaryModelWhere() {
    // Puts a ? placeholder on id instead of a model's value, so one where clause can be bound to
    // different ids later.
    return new ConditionQueryBuilder(CountryDbModel.class, new Condition[]{Condition.column("id").is("?")});
  }

  protected final String getInsertStatementQuery() {
    // Leaves out id so SQLite assigns the next key; the two placeholders line up with the bind
    // indexes used in bindToStatement.
    return "INSERT INTO `CountryDbModel` (`COUNTRY_ID`, `NAME`) VALUES (?, ?)";
  }
}
