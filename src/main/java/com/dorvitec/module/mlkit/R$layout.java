/*
 * Holds the integer resource ID of the camera fragment layout in this module.
 */
package com.dorvitec.module.mlkit;

public final class R$layout {
  public static final int module_mlkit_fragment_camerax = 2131558626;

  private R$layout() {}
}
