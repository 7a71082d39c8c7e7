/*
 * Assigns each drawable resource a fixed int ID with the 0x7f08 prefix, with values ascending in
 * field order. Some dark_ entries pair with a light name, as dark_ic_close does with ic_close, and
 * code must pick one by theme because each is a separate ID. Others, such as the
 * dark_corner24_alpha set, have no light counterpart here.
 */
package com.dorvitec.module.base;

public final class R$drawable {
  public static final int corner_btn_primary_long = 0x7f0800b8;

  public static final int corner_btn_primary_long_disabled = 0x7f0800b9;

  public static final int corner_btn_secondary = 0x7f0800ba;

  public static final int corner_fake_edit_bg = 0x7f0800bb;

  public static final int dark_bell_rings_yellow = 0x7f0800be;

  public static final int dark_corner24_alpha_brown = 0x7f0800bf;

  public static final int dark_corner24_alpha_gray = 0x7f0800c0;

  public static final int dark_corner24_alpha_green = 0x7f0800c1;

  public static final int dark_corner_2dp_block_switch_bg = 0x7f0800c2;

  public static final int dark_corner_2dp_block_switch_close = 0x7f0800c3;

  public static final int dark_corner_2dp_block_switch_open = 0x7f0800c4;

  public static final int dark_corner_btn_primary_long = 0x7f0800c5;

  public static final int dark_corner_btn_primary_long_disabled = 0x7f0800c6;

  public static final int dark_corner_btn_secondary = 0x7f0800c7;

  public static final int dark_corner_btn_warn = 0x7f0800c8;

  public static final int dark_edit_board_bg = 0x7f0800c9;

  public static final int dark_ic_back_real_size = 0x7f0800ca;

  public static final int dark_ic_close = 0x7f0800cb;

  public static final int dark_mvvm_icon_back = 0x7f0800cc;

  public static final int dark_round_alpha_bg = 0x7f0800cd;

  public static final int dark_tab_line_indicator = 0x7f0800ce;

  /**
   * The dark toast icons are named failed, success and tips, while the light ones are toast_error,
   * toast_success and toast_warn, so only the success pair can be matched by adding or removing
   * the dark_ prefix.
   */
  public static final int dark_toast_failed = 0x7f0800cf;

  public static final int dark_toast_success = 0x7f0800d0;

  public static final int dark_toast_tips = 0x7f0800d1;

  public static final int dark_dorvitec_text_cursor = 0x7f0800d2;

  public static final int edit_board_bg = 0x7f0800dd;

  public static final int empty_device = 0x7f0800de;

  public static final int ic_back_real_size = 0x7f080149;

  public static final int ic_close = 0x7f080157;

  public static final int mvvm_icon_back = 0x7f0801d8;

  public static final int shadow_small = 0x7f080210;

  /**
   * switch_btn_closed and switch_btn_opened have adjacent IDs, 0x7f080211 and 0x7f080212, but are
   * distinct resources, so which one a state shows is decided by the calling code.
   */
  public static final int switch_btn_closed = 0x7f080211;

  public static final int switch_btn_opened = 0x7f080212;

  public static final int tab_line_indicator = 0x7f080213;

  public static final int toast_error = 0x7f080217;

  public static final int toast_success = 0x7f080218;

  public static final int toast_warn = 0x7f080219;

  public static final int toolbarLogo = 0x7f08021a;

  public static final int toolbarLogoDark = 0x7f08021b;

  public static final int dorvitec_seekbar_progress_bg = 0x7f08021e;

  public static final int dorvitec_seekbar_thumb = 0x7f08021f;

  public static final int dorvitec_text_cursor = 0x7f080220;

  private R$drawable() {}
}
