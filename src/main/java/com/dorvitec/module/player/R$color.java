/*
 * Holds the integer resource ID of the player's indicator color.
 */
package com.dorvitec.module.player;

public final class R$color {
  public static final int indicator_color = 2131099886;

  private R$color() {}
}
