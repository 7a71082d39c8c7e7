/*
 * Integer IDs of dimension resources for the nested indicator toolbar: a hold-Y distance plus its
 * start, end and top margins.
 */
package com.dorvitec.module.nested;

public final class R$dimen {
  public static final int nested_indicator_toolbar_holdy = 2131166044;

  public static final int nested_indicator_toolbar_margin_end = 2131166045;

  public static final int nested_indicator_toolbar_margin_start = 2131166046;

  public static final int nested_indicator_toolbar_margin_top = 2131166047;

  private R$dimen() {}
}
