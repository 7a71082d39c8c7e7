/*
 * Gives each dimension resource name a fixed int ID with the 0x7f07 prefix, ascending in field
 * order. The ID only names the resource; the size itself is resolved at run time for the current
 * configuration. Being compile-time constants, the values are copied into calling classes when
 * those classes are compiled.
 */
package com.dorvitec.module.base;

public final class R$dimen {
  public static final int btn_font_size = 0x7f070056;

  public static final int btn_height = 0x7f070057;

  public static final int btn_margin_bottom = 0x7f070058;

  public static final int btn_margin_bottom_low = 0x7f070059;

  public static final int dark_ui_padding_edge = 0x7f070075;

  public static final int dialog_two_btn_corner_size = 0x7f0700a7;

  public static final int font_size_center_title = 0x7f0700d1;

  public static final int font_size_center_title_desc = 0x7f0700d2;

  /**
   * The toast height has single, double and single_dark entries but no double_dark entry in this
   * class.
   */
  public static final int iot_toast_height_double = 0x7f0700de;

  public static final int iot_toast_height_single = 0x7f0700df;

  public static final int iot_toast_height_single_dark = 0x7f0700e0;

  public static final int light_ui_padding_edge = 0x7f0700eb;

  public static final int m3_comp_progress_indicator_active_indicator_track_space = 0x7f0701b1;

  public static final int m3_comp_progress_indicator_stop_indicator_size = 0x7f0701b2;

  public static final int margin32dp = 0x7f070270;

  public static final int single_btn_margin_edge = 0x7f07037d;

  public static final int switch_btn_padding = 0x7f070385;

  /**
   * Several text_size names share a prefix, such as text_size_h6_12sp, text_size_h6_13sp and
   * text_size_h6_13p5sp, and each is its own ID, so a caller must name the exact variant it wants.
   */
  public static final int text_size_h2_24sp = 0x7f070386;

  public static final int text_size_h3_20sp = 0x7f070387;

  public static final int text_size_h3_21sp = 0x7f070388;

  public static final int text_size_h4_16sp = 0x7f070389;

  public static final int text_size_h4_17sp = 0x7f07038a;

  public static final int text_size_h5_14sp = 0x7f07038b;

  public static final int text_size_h5_15sp = 0x7f07038c;

  public static final int text_size_h6_12sp = 0x7f07038d;

  public static final int text_size_h6_13p5sp = 0x7f07038e;

  public static final int text_size_h6_13sp = 0x7f07038f;

  public static final int text_size_h7_10sp = 0x7f070390;

  public static final int text_size_minest = 0x7f070391;

  public static final int two_btn_single_padding = 0x7f07039d;

  public static final int dorvitec_seekbar_bg_corner = 0x7f07039e;

  public static final int dorvitec_seekbar_bg_height = 0x7f07039f;

  public static final int dorvitec_seekbar_thumb_size = 0x7f0703a0;

  /**
   * A separate ID. Nothing here derives it from dorvitec_seekbar_thumb_size, so changing one resource
   * leaves the other as it was.
   */
  public static final int dorvitec_seekbar_thumb_size_half = 0x7f0703a1;

  private R$dimen() {}
}
