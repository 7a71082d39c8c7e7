package com.dorvitec.dorvitec;

/** Build settings of the app; this build shows temperatures in Fahrenheit as well as Celsius. */
public final class BuildConfig {
    public static final boolean SHOW_FAHRENHEIT = true;

    private BuildConfig() {
    }
}
