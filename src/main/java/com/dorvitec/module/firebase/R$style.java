/*
 * Holds int identifiers for the two style resources declared below.
 */
package com.dorvitec.module.firebase;

public final class R$style {
    public static final int InvisibleProgress = 2131951946;
    public static final int no_progress_facebook_activity_theme = 2131952866;

    private R$style() {
    }
}
