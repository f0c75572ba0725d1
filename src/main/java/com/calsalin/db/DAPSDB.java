/*
 * Holds the database name and schema version as shared constants.
 */
package com.calsalin.db;

public class DAPSDB {

	public static final String NAME = "DAPSDB";
	public static final int VERSION = 1;

}
