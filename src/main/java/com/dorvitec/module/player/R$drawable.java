/*
 * Integer IDs of video player drawables: play and pause icons, seek bar backgrounds, a time
 * gradient and a controller background. Three of these, the play icon, pause icon and seek bar
 * background, have dark variants.
 */
package com.dorvitec.module.player;

public final class R$drawable {
  public static final int icon_video_pause = 2131231121;

  public static final int icon_video_pause_dark = 2131231122;

  public static final int icon_video_play = 2131231123;

  public static final int icon_video_play_dark = 2131231124;

  public static final int seekbar_bg = 2131231244;

  public static final int seekbar_bg_dark = 2131231245;

  public static final int time_linear_gradient = 2131231253;

  public static final int video_controller_bg = 2131231284;

  private R$drawable() {}
}
