package com.raizlabs.android.dbflow.config;

/**
 * What DBFlow's annotation processor generates next to the $Database files: FlowManager.init
 * loads this class by name, and it registers each of the app's databases.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  public GeneratedDatabaseHolder() {
    // The database object is handed this holder to register with.
    new UW_School$Database(this);
  }
}
