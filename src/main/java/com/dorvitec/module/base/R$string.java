/*
 * Holds one string resource ID, whose text is resolved at run time.
 */
package com.dorvitec.module.base;

public final class R$string {
  public static final int cancel = 0x7f12004b;

  private R$string() {}
}
