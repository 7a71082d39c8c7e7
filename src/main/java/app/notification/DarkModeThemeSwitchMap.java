/*
 * Gives each DarkMode ordinal a switch case number: 1 for DARK, 2 for LIGHT, 3 for FOLLOW_SYSTEM,
 * and 0 for any constant not listed here.
 */
package app.notification;

import com.dorvitec.module.android.DarkMode;

public abstract class DarkModeThemeSwitchMap {
    public static final int[] $SwitchMap$com$dorvitec$module$android$DarkMode;

    static {
        int[] modes = new int[DarkMode.values().length];
        // A NoSuchFieldError for a constant missing at run time is swallowed, so only that entry
        // stays 0 and the rest of the table is still filled.
        try {
            modes[DarkMode.DARK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modes[DarkMode.LIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modes[DarkMode.FOLLOW_SYSTEM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dorvitec$module$android$DarkMode = modes;
    }
}
