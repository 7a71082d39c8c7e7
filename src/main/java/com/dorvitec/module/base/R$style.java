/*
 * Maps style and theme names to int IDs with the 0x7f13 prefix, ascending in field order. Light
 * and dark forms are separate IDs, such as IotTitleBText and IotTitleBTextDark, so callers pick
 * one by theme. The values are compile-time constants that are inlined into callers.
 */
package com.dorvitec.module.base;

/**
 * Style and theme IDs, type 0x13. Theme entries such as ModuleDorvitecTheme must be applied with
 * setTheme before views are inflated, or already created views keep the old attributes.
 */
public final class R$style {
  /**
   * Wherever a Dark twin exists here, it sits exactly one ID above its light style, as
   * IotBlankEditTextDark at 0x7f13014c follows IotBlankEditText at 0x7f13014b.
   */
  public static final int IotBlankEditText = 0x7f13014b;

  public static final int IotBlankEditTextDark = 0x7f13014c;

  public static final int IotButtonFakeDisabled = 0x7f13014d;

  public static final int IotButtonGrayLong = 0x7f13014e;

  public static final int IotButtonGrayShort = 0x7f13014f;

  public static final int IotButtonPrimaryDisabled = 0x7f130150;

  public static final int IotButtonPrimaryDisabledDark = 0x7f130151;

  public static final int IotButtonPrimaryLong = 0x7f130152;

  public static final int IotButtonPrimaryLongDark = 0x7f130153;

  public static final int IotButtonPrimaryShort = 0x7f130154;

  /**
   * Some styles exist only in a dark form, such as IotButtonSecondaryLongDark and
   * IotButtonWarnLongDark. Others exist only in light, such as IotButtonGrayLong and
   * DorvitecFontDescText, so not every name has a twin.
   */
  public static final int IotButtonSecondaryLongDark = 0x7f130155;

  public static final int IotButtonWarnLongDark = 0x7f130156;

  public static final int IotButtonWarnSecondaryLongDark = 0x7f130157;

  public static final int IotEditInInputLayout = 0x7f130158;

  public static final int IotEditInInputLayoutDark = 0x7f130159;

  public static final int IotFontSpaceText = 0x7f13015a;

  public static final int IotFontSpaceTextDark = 0x7f13015b;

  public static final int IotInputLayoutStyle = 0x7f13015c;

  public static final int IotInputLayoutStyleDark = 0x7f13015d;

  public static final int IotTabLayoutNormally = 0x7f13015e;

  public static final int IotTabLayoutNormallyDark = 0x7f13015f;

  public static final int IotTitleBText = 0x7f130160;

  public static final int IotTitleBTextDark = 0x7f130161;

  public static final int ModuleDorvitecTheme = 0x7f130178;

  public static final int ModuleDorvitecThemeDark = 0x7f130179;

  /**
   * TabLayoutViewPagerIndicator, DorvitecTabLayout and IotTabLayoutNormally are three separate
   * IDs, and only IotTabLayoutNormally has a Dark twin.
   */
  public static final int TabLayoutViewPagerIndicator = 0x7f1301e6;

  public static final int TranslucentActivityTheme = 0x7f130344;

  public static final int DorvitecFakeEditText = 0x7f130348;

  public static final int DorvitecFakeEditTextDark = 0x7f130349;

  public static final int DorvitecFontBText = 0x7f13034a;

  public static final int DorvitecFontBTextDark = 0x7f13034b;

  public static final int DorvitecFontDescText = 0x7f13034c;

  public static final int DorvitecFontMText = 0x7f13034d;

  public static final int DorvitecFontMTextDark = 0x7f13034e;

  public static final int DorvitecFontSecondaryTextDark = 0x7f13034f;

  public static final int DorvitecFontText = 0x7f130350;

  public static final int DorvitecFontTextDark = 0x7f130351;

  public static final int DorvitecMinText = 0x7f130352;

  public static final int DorvitecMinTextDark = 0x7f130353;

  /**
   * DorvitecNumberPickerStyle and DorvitecSeekBarStyle have no Dark twin in this class.
   */
  public static final int DorvitecNumberPickerStyle = 0x7f130354;

  public static final int DorvitecSeekBarStyle = 0x7f130355;

  public static final int DorvitecSmallText = 0x7f130356;

  public static final int DorvitecSmallTextDark = 0x7f130357;

  public static final int DorvitecTabLayout = 0x7f130358;

  public static final int DorvitecTabText = 0x7f130359;

  public static final int DorvitecTabTextDark = 0x7f13035a;

  /**
   * The toolbar entries set the title text, menu text and popup separately. toolbarPopupTheme and
   * toolbarTitleTextAppearance have Dark twins, while iotToolbarMenuTextAppearance and
   * toolbarOverflowMenuStyle do not.
   */
  public static final int iotToolbarMenuTextAppearance = 0x7f1304e1;

  public static final int toolbarOverflowMenuStyle = 0x7f1304e4;

  public static final int toolbarPopupTheme = 0x7f1304e5;

  public static final int toolbarPopupThemeDark = 0x7f1304e6;

  public static final int toolbarTitleTextAppearance = 0x7f1304e7;

  public static final int toolbarTitleTextAppearanceDark = 0x7f1304e8;

  private R$style() {}
}
