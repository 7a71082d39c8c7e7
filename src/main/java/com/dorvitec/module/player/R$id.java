/*
 * Integer IDs of video player views: the texture surface, two play buttons, a seek bar, a time
 * text, two loading views and a bottom cover.
 */
package com.dorvitec.module.player;

public final class R$id {
  public static final int bottomCover = 2131361961;

  public static final int ivPlayBtn = 2131362423;

  public static final int ivPlayCenter = 2131362424;

  public static final int loading = 2131362471;

  public static final int loadingIndicator = 2131362477;

  public static final int seekBar = 2131362735;

  public static final int textureView = 2131362870;

  public static final int timeTv = 2131362874;

  private R$id() {}
}
