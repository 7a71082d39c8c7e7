/*
 * Integer IDs of the content host, indicator and toolbar views that the nested indicator binding
 * looks up.
 */
package com.dorvitec.module.nested;

public final class R$id {
  public static final int contentHost = 2131362074;

  public static final int indicator = 2131362384;

  public static final int myToolbar = 2131362562;

  private R$id() {}
}
