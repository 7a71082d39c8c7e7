/*
 * Integer IDs of the media seek bar style and its dark variant.
 */
package com.dorvitec.module.player;

public final class R$style {
  public static final int MediaSeekbar = 2131951990;

  public static final int MediaSeekbarDark = 2131951991;

  private R$style() {}
}
