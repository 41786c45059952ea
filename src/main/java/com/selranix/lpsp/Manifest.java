package com.selranix.lpsp;

public final class Manifest {
  public static final class permission {
    /**
     * The permission name is prefixed with the application id com.selranix.lpsp.
     */
    public static final String MIPUSH_RECEIVE = "com.selranix.lpsp.permission.MIPUSH_RECEIVE";
  }
}
