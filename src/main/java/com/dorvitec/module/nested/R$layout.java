/*
 * Holds the integer resource ID of the nested indicator layout.
 */
package com.dorvitec.module.nested;

public final class R$layout {
  public static final int nested_indicator_layout = 2131558659;

  private R$layout() {}
}
