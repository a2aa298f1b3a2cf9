/*
 * Constants for the CountryDbModel table name and its three column names, for building queries.
 */
package com.brarevio.loginpersonal.ui.personal.db;

public final class CountryDbModel$Table {
  public static final String ID = "id";
  public static final String COUNTRY_ID = "country_id";
  public static final String NAME = "name";
  public static final String TABLE_NAME = "CountryDbModel";
}
