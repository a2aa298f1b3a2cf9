/*
 * Registers a DBFlow database named UW_School at version 1. The constructor ties three model
 * classes to this definition in the shared holder. It then fills the inherited tables that link
 * each table name to its class and each class to its adapter. Foreign key support, consistency
 * checks and backups are all reported as off.
 */
package com.raizlabs.android.dbflow.config;

import com.brarevio.loginpersonal.ui.personal.db.CountryDbModel;
import com.brarevio.loginpersonal.ui.personal.db.CountryDbModel$Adapter;
import com.brarevio.loginpersonal.ui.personal.db.CountryDbModel$Container;
import com.brarevio.loginpersonal.ui.personal.db.ProvinceDbModel;
import com.brarevio.loginpersonal.ui.personal.db.ProvinceDbModel$Adapter;
import com.brarevio.loginpersonal.ui.personal.db.UnivDbModel;
import com.brarevio.loginpersonal.ui.personal.db.UnivDbModel$Adapter;

public final class UW_School$Database extends BaseDatabaseDefinition {

  public UW_School$Database(DatabaseHolder holder) {
    super();
    // These holder entries let each of the three model classes be resolved to this database
    // definition.
    holder.putDatabaseForTable(UnivDbModel.class, this);
    holder.putDatabaseForTable(CountryDbModel.class, this);
    holder.putDatabaseForTable(ProvinceDbModel.class, this);
    models.add(UnivDbModel.class);
    // Each table name is the model class's simple name as a plain string.
    modelTableNames.put("UnivDbModel", UnivDbModel.class);
    modelAdapters.put(UnivDbModel.class, new UnivDbModel$Adapter());
    models.add(CountryDbModel.class);
    modelTableNames.put("CountryDbModel", CountryDbModel.class);
    modelAdapters.put(CountryDbModel.class, new CountryDbModel$Adapter());
    models.add(ProvinceDbModel.class);
    modelTableNames.put("ProvinceDbModel", ProvinceDbModel.class);
    modelAdapters.put(ProvinceDbModel.class, new ProvinceDbModel$Adapter());
    // Of the three models, only CountryDbModel is given a container adapter.
    modelContainerAdapters.put(CountryDbModel.class, new CountryDbModel$Container());
  }

  @Override
  public final String getDatabaseName() {
    return "UW_School";
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    return 1;
  }
}
