/*
 * Groups attribute IDs from R$attr into one int array per custom view, with an index constant for
 * each slot. A view reads its XML attributes by passing the array to obtainStyledAttributes and
 * then fetching each value at that constant's index. Every array lists its IDs in ascending order
 * and each index is the slot's position, so inserting an ID shifts every later slot and the
 * constants must be renumbered to match.
 */
package com.dorvitec.module.base;

public final class R$styleable {
  /**
   * final fixes only the array reference; the elements can still be assigned, and every reader
   * shares the one array.
   */
  public static final int[] FractionsFormatView = new int[] { 0x7f040253, 0x7f040295 };

  public static final int FractionsFormatView_fractions_part_text_size = 0;

  public static final int FractionsFormatView_integer_part_text_size = 1;

  /**
   * NumberPicker_selectionDivider is 7 because 0x7f040447 is the eighth entry; adding an ID
   * between 0x7f040296 and 0x7f040297 would move internalMaxWidth from 2 to 3 and every later
   * constant up by one.
   */
  public static final int[] NumberPicker = new int[] {
      0x7f040269, 0x7f040296, 0x7f040297, 0x7f040298, 0x7f040299, 0x7f040342, 0x7f04043e,
      0x7f040447, 0x7f040448, 0x7f040449, 0x7f04047c
  };

  public static final int NumberPicker_hideWheelUntilFocused = 0;

  public static final int NumberPicker_internalMaxHeight = 1;

  public static final int NumberPicker_internalMaxWidth = 2;

  public static final int NumberPicker_internalMinHeight = 3;

  public static final int NumberPicker_internalMinWidth = 4;

  public static final int NumberPicker_mainColor = 5;

  public static final int NumberPicker_secondColor = 6;

  public static final int NumberPicker_selectionDivider = 7;

  public static final int NumberPicker_selectionDividerHeight = 8;

  public static final int NumberPicker_selectionDividersDistance = 9;

  public static final int NumberPicker_solidColor = 10;

  /**
   * Slots follow ID order, not name groups: second_str, 0x7f04043f, lands at index 2, between
   * padding_inner and select_text_color.
   */
  public static final int[] SwitchButtonsLayout = new int[] {
      0x7f040217, 0x7f0403df, 0x7f04043f, 0x7f040443, 0x7f040444, 0x7f040518,
      0x7f04051c, 0x7f04051d
  };

  public static final int SwitchButtonsLayout_first_str = 0;

  public static final int SwitchButtonsLayout_padding_inner = 1;

  public static final int SwitchButtonsLayout_second_str = 2;

  public static final int SwitchButtonsLayout_select_text_color = 3;

  public static final int SwitchButtonsLayout_select_text_color_disable = 4;

  public static final int SwitchButtonsLayout_textPaddingHorz = 5;

  public static final int SwitchButtonsLayout_text_color = 6;

  public static final int SwitchButtonsLayout_text_color_disable = 7;

  /**
   * fontSizeMode (0x7f04024c) is also slot 0 of DorvitecFontText. Each index constant is valid only
   * against its own array.
   */
  public static final int[] DorvitecFontEdit = new int[] { 0x7f04024c };

  public static final int DorvitecFontEdit_fontSizeMode = 0;

  /**
   * The two gaps mean an index cannot be computed from the ID: drawableEndHeight, 0x7f0401b8, is 3
   * past the first ID but sits at index 2.
   */
  public static final int[] DorvitecFontImageText = new int[] {
      0x7f0401b5, 0x7f0401b6, 0x7f0401b8, 0x7f0401b9, 0x7f0401bb, 0x7f0401bc,
      0x7f0401c0, 0x7f0401c1, 0x7f0401c2, 0x7f0401c6, 0x7f0401c7
  };

  public static final int DorvitecFontImageText_drawableBottomHeight = 0;

  public static final int DorvitecFontImageText_drawableBottomWidth = 1;

  public static final int DorvitecFontImageText_drawableEndHeight = 2;

  public static final int DorvitecFontImageText_drawableEndWidth = 3;

  public static final int DorvitecFontImageText_drawableMarginEnd = 4;

  public static final int DorvitecFontImageText_drawableMarginStart = 5;

  public static final int DorvitecFontImageText_drawableStartHeight = 6;

  public static final int DorvitecFontImageText_drawableStartWidth = 7;

  public static final int DorvitecFontImageText_drawableTextPadding = 8;

  public static final int DorvitecFontImageText_drawableTopHeight = 9;

  public static final int DorvitecFontImageText_drawableTopWidth = 10;

  /**
   * isNumberFont has a slot only in DorvitecFontText, at index 1, so a view that reads
   * DorvitecFontEdit gets fontSizeMode alone.
   */
  public static final int[] DorvitecFontText = new int[] { 0x7f04024c, 0x7f04029f };

  public static final int DorvitecFontText_fontSizeMode = 0;

  public static final int DorvitecFontText_isNumberFont = 1;

  public static final int[] DorvitecListView = new int[] { 0x7f0401dc };

  public static final int DorvitecListView_enablePullRefresh = 0;

  /**
   * rcvHeight takes index 0 because 0x7f040419 is the lower ID, and rcvWidth takes index 1.
   */
  public static final int[] DorvitecSpringView = new int[] { 0x7f040419, 0x7f04041a };

  public static final int DorvitecSpringView_rcvHeight = 0;

  public static final int DorvitecSpringView_rcvWidth = 1;

  /**
   * Because these 25 IDs run without a gap from 0x7f0405b3, each index equals the ID minus that
   * first value; for example, wv_visibleItems, 0x7f0405cb, gets 24.
   */
  public static final int[] WheelView = new int[] {
      0x7f0405b3, 0x7f0405b4, 0x7f0405b5, 0x7f0405b6, 0x7f0405b7, 0x7f0405b8,
      0x7f0405b9, 0x7f0405ba, 0x7f0405bb, 0x7f0405bc, 0x7f0405bd, 0x7f0405be,
      0x7f0405bf, 0x7f0405c0, 0x7f0405c1, 0x7f0405c2, 0x7f0405c3, 0x7f0405c4,
      0x7f0405c5, 0x7f0405c6, 0x7f0405c7, 0x7f0405c8, 0x7f0405c9, 0x7f0405ca,
      0x7f0405cb
  };

  public static final int WheelView_wv_autoFitTextSize = 0;

  public static final int WheelView_wv_curved = 1;

  public static final int WheelView_wv_curvedArcDirection = 2;

  public static final int WheelView_wv_curvedArcDirectionFactor = 3;

  public static final int WheelView_wv_curvedRefractRatio = 4;

  public static final int WheelView_wv_cyclic = 5;

  public static final int WheelView_wv_dividerColor = 6;

  public static final int WheelView_wv_dividerHeight = 7;

  public static final int WheelView_wv_dividerOffset = 8;

  public static final int WheelView_wv_dividerPaddingForWrap = 9;

  public static final int WheelView_wv_dividerType = 10;

  public static final int WheelView_wv_drawSelectedRect = 11;

  public static final int WheelView_wv_integerFormat = 12;

  public static final int WheelView_wv_integerNeedFormat = 13;

  public static final int WheelView_wv_lineSpacing = 14;

  public static final int WheelView_wv_normalItemTextColor = 15;

  public static final int WheelView_wv_refractRatio = 16;

  public static final int WheelView_wv_selectedItemPosition = 17;

  public static final int WheelView_wv_selectedItemTextColor = 18;

  public static final int WheelView_wv_selectedRectColor = 19;

  public static final int WheelView_wv_showDivider = 20;

  public static final int WheelView_wv_textAlign = 21;

  public static final int WheelView_wv_textBoundaryMargin = 22;

  public static final int WheelView_wv_textSize = 23;

  public static final int WheelView_wv_visibleItems = 24;

  private R$styleable() {}
}
