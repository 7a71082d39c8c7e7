/*
 * Holds the single raw resource ID, with the 0x7f11 prefix, for a file stored unprocessed.
 */
package com.dorvitec.module.base;

public final class R$raw {
  public static final int bell_rings = 0x7f110000;

  private R$raw() {}
}
