package com.calsalin;

public final class Manifest {
  public static final class permission {
    /**
     * Permission name prefixed with the app package, com.calsalin.
     */
    public static final String C2D_MESSAGE = "com.calsalin.permission.C2D_MESSAGE";
  }
}
