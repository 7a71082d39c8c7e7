/*
 * Integer IDs of the three custom attributes that make up the NestedRecyclerViewLayout styleable.
 */
package com.dorvitec.module.nested;

public final class R$attr {
  public static final int hasIndicatorInDecorView = 2130969180;

  public static final int hasIndicatorInLayout = 2130969181;

  public static final int holdDeltaY = 2130969200;

  private R$attr() {}
}
