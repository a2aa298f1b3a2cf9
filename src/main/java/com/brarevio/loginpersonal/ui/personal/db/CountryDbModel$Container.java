/*
 * Does the same table mapping as the model adapter, but for DBFlow model containers, which keep
 * column values in a map keyed by column name instead of in CountryDbModel fields. Each value is
 * fetched with getValue and cast to Integer or String, and a null value is bound or stored as SQL
 * NULL. toModel turns a container back into a CountryDbModel. The columnMap filled in the
 * constructor reports the Java type of each column.
 */
package com.brarevio.loginpersonal.ui.personal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashMap;
import java.util.Map;

public final class CountryDbModel$Container extends ModelContainerAdapter<CountryDbModel> {
  /**
   * Maps column name to Java type; getClassForColumn returns null for a name that is not a column
   * of this table.
   */
  private final Map<String, Class<?>> columnMap = new HashMap();

  public CountryDbModel$Container() {
    this.columnMap.put("id", int.class);
    this.columnMap.put("country_id", int.class);
    this.columnMap.put("name", String.class);
  }

  public final Class<?> getClassForColumn(String column) {
    return (Class)this.columnMap.get(column);
  }

  public String getTableName() {
    return "CountryDbModel";
  }

  public Class<CountryDbModel> getModelClass() {
    return CountryDbModel.class;
  }

  public void bindToStatement(SQLiteStatement statement, ModelContainer<CountryDbModel, ?> container) {
    Integer countryId = (Integer)container.getValue("country_id");
    // A missing country_id binds NULL, whereas the model adapter always binds the int field.
    if(countryId != null) {
      statement.bindLong(1, (long) countryId.intValue());
    } else {
      statement.bindNull(1);
    }

    String name = (String)container.getValue("name");
    if(name != null) {
      statement.bindString(2, name);
    } else {
      statement.bindNull(2);
    }

  }

  public void bindToContentValues(ContentValues values, ModelContainer<CountryDbModel, ?> container) {
    // Unlike bindToInsertValues, id is included here, and a container without an id puts NULL for
    // it.
    Integer value = (Integer)container.getValue("id");
    if(value != null) {
      values.put("id", value);
    } else {
      values.putNull("id");
    }

    value = (Integer)container.getValue("country_id");
    if(value != null) {
      values.put("country_id", value);
    } else {
      values.putNull("country_id");
    }

    String name = (String)container.getValue("name");
    if(name != null) {
      values.put("name", name);
    } else {
      values.putNull("name");
    }

  }

  public void bindToInsertValues(ContentValues values, ModelContainer<CountryDbModel, ?> container) {
    Integer countryId = (Integer)container.getValue("country_id");
    if(countryId != null) {
      values.put("country_id", countryId);
    } else {
      values.putNull("country_id");
    }

    String name = (String)container.getValue("name");
    if(name != null) {
      values.put("name", name);
    } else {
      values.putNull("name");
    }

  }

  public boolean exists(ModelContainer<CountryDbModel, ?> container) {
    // Requires an id value; a container with no id fails when the null is unboxed.
    return ((Integer)container.getValue("id")).intValue() > 0;
  }

  public void loadFromCursor(Cursor cursor, ModelContainer<CountryDbModel, ?> container) {
    int columnIndex;
    columnIndex = cursor.getColumnIndex("id");
    if(columnIndex != -1) {
      // Cursor ints are stored boxed as Integer, the type the bind methods cast back to.
      container.put("id", Integer.valueOf(cursor.getInt(columnIndex)));
    }

    columnIndex = cursor.getColumnIndex("country_id");
    if(columnIndex != -1) {
      container.put("country_id", Integer.valueOf(cursor.getInt(columnIndex)));
    }

    columnIndex = cursor.getColumnIndex("name");
    if(columnIndex != -1) {
      if(cursor.isNull(columnIndex)) {
        // A SQL NULL still puts the key, with a null value, so the key stays present in the
        // container.
        container.put("name", null);
      } else {
        container.put("name", cursor.getString(columnIndex));
      }
    }
  }

  /**
   * Keys whose value is null leave the new model's defaults: 0 for id and country_id, and null for
   * name.
   */
  public CountryDbModel toModel(ModelContainer<CountryDbModel, ?> container) {
    CountryDbModel model = new CountryDbModel();
    Object value = container.getValue("id");
    if(value != null) {
      model.id = (Integer)value;
    }
    value = container.getValue("country_id");
    if(value != null) {
      model.country_id = (Integer)value;
    }
    value = container.getValue("name");
    if(value != null) {
      model.name = (String)value;
    }
    return model;
  }

  public ConditionQueryBuilder<CountryDbModel> getPrimaryModelWhere(ModelContainer<CountryDbModel, ?> container) {
    return new ConditionQueryBuilder<>(CountryDbModel.class, new Condition[]{Condition.column("id").is(container.getValue("id"))}
    );
  }

  public long getAutoIncrementingId(ModelContainer<CountryDbModel, ?> container) {
    return ((Long)container.getValue("id")).longValue();
  }

  public void updateAutoIncrement(ModelContainer<CountryDbModel, ?> container, long id) {
    container.put("id", id);
  }
}
