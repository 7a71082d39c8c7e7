/*
 * Integer IDs of four video player layout resources, the base view and three named variants.
 */
package com.dorvitec.module.player;

public final class R$layout {
  public static final int view_dorvitec_video = 2131558698;

  /**
   * Dark variant of view_dorvitec_video, numbered one higher.
   */
  public static final int view_dorvitec_video_dark = 2131558699;

  public static final int view_dorvitec_video_no_any_ctr = 2131558700;

  public static final int view_dorvitec_video_time = 2131558701;

  private R$layout() {}
}
