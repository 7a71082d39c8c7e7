/*
 * Maps each custom view attribute name to a fixed int ID, all sharing the 0x7f04 prefix and rising
 * in the order the fields are listed; R$styleable repeats every one of these values in at least
 * one of its arrays. The fields are static final int constants, so Java copies their values into
 * any class that reads them at compile time, and that class must be rebuilt to see a new value.
 * The private constructor keeps the class from being instantiated.
 */
package com.dorvitec.module.base;

public final class R$attr {
  /**
   * R$styleable copies these values verbatim. For example, 0x7f0401b5 is DorvitecFontImageText[0], so
   * a value changed here but not there no longer matches.
   */
  public static final int drawableBottomHeight = 0x7f0401b5;

  public static final int drawableBottomWidth = 0x7f0401b6;

  /**
   * IDs 0x7f0401b7 and 0x7f0401ba have no field here, so the drawable attributes do not form one
   * unbroken run of IDs.
   */
  public static final int drawableEndHeight = 0x7f0401b8;

  public static final int drawableEndWidth = 0x7f0401b9;

  public static final int drawableMarginEnd = 0x7f0401bb;

  public static final int drawableMarginStart = 0x7f0401bc;

  public static final int drawableStartHeight = 0x7f0401c0;

  public static final int drawableStartWidth = 0x7f0401c1;

  public static final int drawableTextPadding = 0x7f0401c2;

  public static final int drawableTopHeight = 0x7f0401c6;

  public static final int drawableTopWidth = 0x7f0401c7;

  /**
   * enablePullRefresh is the single entry of DorvitecListView and is read there at index 0.
   */
  public static final int enablePullRefresh = 0x7f0401dc;

  public static final int first_str = 0x7f040217;

  public static final int fontSizeMode = 0x7f04024c;

  /**
   * fractions_part_text_size has the lower ID of the pair, so it takes index 0 of
   * FractionsFormatView and integer_part_text_size takes index 1.
   */
  public static final int fractions_part_text_size = 0x7f040253;

  public static final int hideWheelUntilFocused = 0x7f040269;

  public static final int integer_part_text_size = 0x7f040295;

  /**
   * The four internal size attributes take consecutive IDs 0x7f040296 to 0x7f040299 and sit at
   * indexes 1 to 4 of NumberPicker.
   */
  public static final int internalMaxHeight = 0x7f040296;

  public static final int internalMaxWidth = 0x7f040297;

  public static final int internalMinHeight = 0x7f040298;

  public static final int internalMinWidth = 0x7f040299;

  public static final int isNumberFont = 0x7f04029f;

  public static final int mainColor = 0x7f040342;

  public static final int padding_inner = 0x7f0403df;

  public static final int rcvHeight = 0x7f040419;

  public static final int rcvWidth = 0x7f04041a;

  public static final int secondColor = 0x7f04043e;

  public static final int second_str = 0x7f04043f;

  public static final int select_text_color = 0x7f040443;

  public static final int select_text_color_disable = 0x7f040444;

  public static final int selectionDivider = 0x7f040447;

  public static final int selectionDividerHeight = 0x7f040448;

  public static final int selectionDividersDistance = 0x7f040449;

  public static final int solidColor = 0x7f04047c;

  public static final int textPaddingHorz = 0x7f040518;

  public static final int text_color = 0x7f04051c;

  public static final int text_color_disable = 0x7f04051d;

  /**
   * The 25 wv_ attributes take consecutive IDs from 0x7f0405b3 to 0x7f0405cb, and all of them
   * belong to the WheelView array alone.
   */
  public static final int wv_autoFitTextSize = 0x7f0405b3;

  public static final int wv_curved = 0x7f0405b4;

  public static final int wv_curvedArcDirection = 0x7f0405b5;

  public static final int wv_curvedArcDirectionFactor = 0x7f0405b6;

  public static final int wv_curvedRefractRatio = 0x7f0405b7;

  public static final int wv_cyclic = 0x7f0405b8;

  public static final int wv_dividerColor = 0x7f0405b9;

  public static final int wv_dividerHeight = 0x7f0405ba;

  public static final int wv_dividerOffset = 0x7f0405bb;

  public static final int wv_dividerPaddingForWrap = 0x7f0405bc;

  public static final int wv_dividerType = 0x7f0405bd;

  public static final int wv_drawSelectedRect = 0x7f0405be;

  public static final int wv_integerFormat = 0x7f0405bf;

  public static final int wv_integerNeedFormat = 0x7f0405c0;

  public static final int wv_lineSpacing = 0x7f0405c1;

  public static final int wv_normalItemTextColor = 0x7f0405c2;

  public static final int wv_refractRatio = 0x7f0405c3;

  public static final int wv_selectedItemPosition = 0x7f0405c4;

  public static final int wv_selectedItemTextColor = 0x7f0405c5;

  public static final int wv_selectedRectColor = 0x7f0405c6;

  public static final int wv_showDivider = 0x7f0405c7;

  public static final int wv_textAlign = 0x7f0405c8;

  public static final int wv_textBoundaryMargin = 0x7f0405c9;

  public static final int wv_textSize = 0x7f0405ca;

  public static final int wv_visibleItems = 0x7f0405cb;

  private R$attr() {}
}
