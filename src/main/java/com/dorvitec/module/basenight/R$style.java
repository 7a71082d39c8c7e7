/*
 * Holds int identifiers for five theme and style resources; each one must be applied through a
 * theme or style call and is not read as a value.
 */
package com.dorvitec.module.basenight;

public final class R$style {
    public static final int ModuleDorvitecTheme = 2131951992;
    public static final int ModuleDorvitecThemePush = 2131951994;
    public static final int ModuleDorvitecThemeSplash = 2131951995;
    public static final int TranslucentActivityTheme = 2131952452;
    public static final int DorvitecBottomSheetDialogTheme = 2131952453;

    private R$style() {
    }
}
