/*
 * Names each layout resource with a fixed int ID with the 0x7f0d prefix, ascending in field order,
 * for passing to an inflater or to setContentView. Light and dark layouts are separate IDs, for
 * example fake_tool_bar and fake_tool_bar_dark, so the caller chooses which one to inflate.
 */
package com.dorvitec.module.base;

public final class R$layout {
  /**
   * These two names begin with dailog_, while the other dialog layouts begin with dialog_, so code
   * that builds a name from the dialog_ prefix will not reach them.
   */
  public static final int dailog_toast_popup_global = 0x7f0d0028;

  public static final int dailog_toast_popup_global_dark = 0x7f0d0029;

  public static final int dark_blocks_switch_layout = 0x7f0d002a;

  public static final int dialog_dorvitec_bottom_sheet = 0x7f0d0044;

  /**
   * The dark bottom sheet has two variants, dialog_dorvitec_bottom_sheet_dark and
   * dialog_dorvitec_bottom_sheet_dark_padding. The light one has only one.
   */
  public static final int dialog_dorvitec_bottom_sheet_dark = 0x7f0d0045;

  public static final int dialog_dorvitec_bottom_sheet_dark_padding = 0x7f0d0046;

  public static final int dialog_dorvitec_bottom_tip = 0x7f0d0047;

  public static final int dialog_dorvitec_bottom_tip_dark = 0x7f0d0048;

  /**
   * The light and dark toast popups come in _1 and _2 variants with consecutive IDs from
   * 0x7f0d0049 to 0x7f0d004c.
   */
  public static final int dialog_dorvitec_toast_popup_1 = 0x7f0d0049;

  public static final int dialog_dorvitec_toast_popup_2 = 0x7f0d004a;

  public static final int dialog_dorvitec_toast_popup_dark_1 = 0x7f0d004b;

  public static final int dialog_dorvitec_toast_popup_dark_2 = 0x7f0d004c;

  public static final int fake_tool_bar = 0x7f0d0058;

  public static final int fake_tool_bar_dark = 0x7f0d0059;

  public static final int fragment_dorvitec_debug = 0x7f0d008e;

  public static final int holder_module_base_load_more = 0x7f0d00ae;

  public static final int holder_dorvitec_debug = 0x7f0d00c4;

  public static final int holder_dorvitec_debug_input = 0x7f0d00c5;

  public static final int module_base_view_base_ui_error = 0x7f0d00e0;

  public static final int module_base_view_base_ui_loading = 0x7f0d00e1;

  public static final int number_picker = 0x7f0d0113;

  public static final int primary_gray_button_dark_view = 0x7f0d0115;

  public static final int primary_gray_button_view = 0x7f0d0116;

  public static final int strongly_bottom_dark_dialog = 0x7f0d011b;

  public static final int strongly_bottom_dark_image_dialog = 0x7f0d011c;

  public static final int strongly_center_dialog = 0x7f0d011d;

  public static final int strongly_center_image_dialog = 0x7f0d011e;

  public static final int switch_button = 0x7f0d0120;

  public static final int switch_buttons_layout = 0x7f0d0121;

  private R$layout() {}
}
