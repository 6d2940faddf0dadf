/*
 * Holds a single permission-name string constant, nested in a permission class.
 */
package com.evnotec.messenger;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.example.messenger.permission.C2D_MESSAGE";
  }
}
