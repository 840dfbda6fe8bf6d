/*
 * Holds one permission name constant, built from the app's package name.
 */
package com.elretor.photo360silfie.editorcleaner.free;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.elretor.photo360silfie.editorcleaner.free.permission.C2D_MESSAGE";
  }
}
