/*
 * Attribute array for NestedRecyclerViewLayout, with the index of each attribute within it.
 */
package com.dorvitec.module.nested;

public final class R$styleable {
  /**
   * These values equal the three R$attr IDs, and the index constants below follow this order, 0 to
   * 2.
   */
  public static final int[] NestedRecyclerViewLayout = { 2130969180, 2130969181, 2130969200 };

  public static final int NestedRecyclerViewLayout_hasIndicatorInDecorView = 0;

  public static final int NestedRecyclerViewLayout_hasIndicatorInLayout = 1;

  public static final int NestedRecyclerViewLayout_holdDeltaY = 2;

  private R$styleable() {}
}
