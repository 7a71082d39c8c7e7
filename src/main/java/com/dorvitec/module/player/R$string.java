/*
 * Integer IDs of player strings for load failures, a connection check and a retry action.
 */
package com.dorvitec.module.player;

public final class R$string {
  public static final int check_your_connection = 2131886161;

  public static final int media_failed_to_load = 2131886486;

  public static final int retry = 2131886675;

  public static final int video_fail_hint = 2131886791;

  private R$string() {}
}
