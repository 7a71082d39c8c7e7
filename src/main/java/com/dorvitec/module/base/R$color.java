/*
 * Assigns a fixed int ID with the 0x7f06 prefix to each color resource name, with values rising in
 * the order the fields are listed. Light and dark variants, such as input_board_color and
 * dark_input_board_color, are separate IDs, so nothing here selects one for the current theme and
 * the calling code must pass the one it wants. As static final constants, these values are inlined
 * into callers at compile time, so a changed ID reaches those callers only after they are
 * recompiled.
 */
package com.dorvitec.module.base;

public final class R$color {
  public static final int colorPrimary = 0x7f060035;

  /**
   * colorPrimary_press holds 0x7f060036, one past colorPrimary, but it is a separate resource, so
   * restyling the base color leaves the pressed color as it was.
   */
  public static final int colorPrimary_press = 0x7f060036;

  public static final int color_333333 = 0x7f060037;

  public static final int color_999999 = 0x7f060038;

  public static final int color_black = 0x7f060039;

  public static final int color_black_111 = 0x7f06003a;

  public static final int color_dark_bg1d1d1f = 0x7f06003b;

  /**
   * The IDs jump from 0x7f06003b to 0x7f06003e, so 0x7f06003c and 0x7f06003d belong to no field in
   * this class.
   */
  public static final int color_disable_btn_bg = 0x7f06003e;

  public static final int color_disable_btn_text = 0x7f06003f;

  /**
   * The edit colors have separate IDs for background, board and hint, with their own error, normal
   * and select entries, so code that shows a different state must refer to that state's ID rather
   * than change a shared value.
   */
  public static final int color_edit_background = 0x7f060040;

  public static final int color_edit_background_error = 0x7f060041;

  public static final int color_edit_board_error = 0x7f060042;

  public static final int color_edit_board_normal = 0x7f060043;

  public static final int color_edit_board_select = 0x7f060044;

  public static final int color_edit_text_hint = 0x7f060045;

  public static final int color_ff6e6e = 0x7f060047;

  public static final int color_glide_gray_default = 0x7f060048;

  public static final int color_hint_text = 0x7f06004b;

  public static final int color_hint_text_on_block = 0x7f06004c;

  public static final int color_line = 0x7f06004d;

  public static final int color_line_on_block = 0x7f06004e;

  public static final int color_line_on_dialog = 0x7f06004f;

  public static final int color_main_btn_bg = 0x7f060050;

  public static final int color_main_btn_bg_press = 0x7f060051;

  public static final int color_main_btn_text = 0x7f060052;

  public static final int color_main_btn_text_press = 0x7f060053;

  public static final int color_no_valid_text = 0x7f060055;

  /**
   * color_normal_block and color_normal_block0 are distinct IDs, 0x7f060056 and 0x7f060057, so the
   * unsuffixed name is not an alias of block0; block1 to block5 follow consecutively up to
   * 0x7f06005c.
   */
  public static final int color_normal_block = 0x7f060056;

  public static final int color_normal_block0 = 0x7f060057;

  public static final int color_normal_block1 = 0x7f060058;

  public static final int color_normal_block2 = 0x7f060059;

  public static final int color_normal_block3 = 0x7f06005a;

  public static final int color_normal_block4 = 0x7f06005b;

  public static final int color_normal_block5 = 0x7f06005c;

  public static final int color_notify_bg = 0x7f06005d;

  public static final int color_second_btn_bg = 0x7f06005f;

  public static final int color_second_btn_bg_press = 0x7f060060;

  public static final int color_second_btn_text = 0x7f060061;

  public static final int color_second_btn_text_press = 0x7f060062;

  public static final int color_switch_block_bg = 0x7f060064;

  /**
   * The switch block text has four IDs, 0x7f060066 to 0x7f060069, for its plain, dis, sel and
   * sel_dis forms, while the background has only color_switch_block_bg and
   * color_switch_block_sel_dis_bg.
   */
  public static final int color_switch_block_sel_dis_bg = 0x7f060065;

  public static final int color_switch_block_text = 0x7f060066;

  public static final int color_switch_block_text_dis = 0x7f060067;

  public static final int color_switch_block_text_sel = 0x7f060068;

  public static final int color_switch_block_text_sel_dis = 0x7f060069;

  public static final int color_tab_text_no_select = 0x7f06006a;

  public static final int color_tab_text_select = 0x7f06006b;

  public static final int color_text_desc = 0x7f06006c;

  public static final int color_text_normal = 0x7f06006d;

  public static final int color_text_normal_dark = 0x7f06006e;

  public static final int color_text_normal_press = 0x7f06006f;

  public static final int color_text_reverse = 0x7f060070;

  public static final int color_text_reverse_press = 0x7f060071;

  public static final int color_tm_loading_bg = 0x7f060072;

  public static final int color_tm_loading_bg2 = 0x7f060073;

  public static final int color_toolbar_background = 0x7f060074;

  public static final int color_toolbar_text = 0x7f060075;

  public static final int color_dorvitec_gray_light = 0x7f060076;

  public static final int color_dorvitec_gray_light_press = 0x7f060077;

  public static final int color_dorvitec_gray_light_secondary = 0x7f060078;

  public static final int color_dorvitec_primary_dark = 0x7f060079;

  public static final int color_dorvitec_primary_press_dark = 0x7f06007a;

  public static final int color_warn_btn_bg = 0x7f06007b;

  public static final int color_warn_btn_bg_press = 0x7f06007c;

  public static final int color_warn_btn_text = 0x7f06007d;

  public static final int color_white = 0x7f06007e;

  /**
   * colorplate_lt_01 to _10 take 0x7f06008e to 0x7f060097, and _51 and _52 follow straight on at
   * 0x7f060098 and 0x7f060099, so the number in the name is not an offset into the IDs.
   */
  public static final int colorplate_lt_01 = 0x7f06008e;

  public static final int colorplate_lt_02 = 0x7f06008f;

  public static final int colorplate_lt_03 = 0x7f060090;

  public static final int colorplate_lt_04 = 0x7f060091;

  public static final int colorplate_lt_05 = 0x7f060092;

  public static final int colorplate_lt_06 = 0x7f060093;

  public static final int colorplate_lt_07 = 0x7f060094;

  public static final int colorplate_lt_08 = 0x7f060095;

  public static final int colorplate_lt_09 = 0x7f060096;

  public static final int colorplate_lt_10 = 0x7f060097;

  public static final int colorplate_lt_51 = 0x7f060098;

  public static final int colorplate_lt_52 = 0x7f060099;

  public static final int dark_input_board_color = 0x7f0600b2;

  public static final int dark_input_text_color = 0x7f0600b3;

  public static final int dark_primary_btn_color = 0x7f0600b4;

  public static final int dark_secondary_btn_color = 0x7f0600b5;

  public static final int input_board_color = 0x7f0600ef;

  public static final int input_text_color = 0x7f0600f0;

  public static final int primary_btn_text_color = 0x7f060382;

  public static final int secondary_btn_text_color = 0x7f06038e;

  public static final int toolBarBackgroundDark = 0x7f060399;

  public static final int toolbarLogoTintDark = 0x7f06039a;

  public static final int windowBackground = 0x7f0603b7;

  public static final int windowDialogBackground = 0x7f0603b8;

  private R$color() {}
}
