/*
 * Holds the database's name and schema version as constants.
 */
package com.brarevio.loginpersonal.ui.personal.db;

public class SchoolDB {
    public static final String NAME = "UW_School";
    public static final int VERSION = 1;

}
