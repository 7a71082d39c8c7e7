/*
 * Holds the int identifiers for two drawable resources, mvvm_icon_back and shadow_small.
 */
package com.dorvitec.module.basenight;

public final class R$drawable {
    public static final int mvvm_icon_back = 2131231192;
    public static final int shadow_small = 2131231248;

    private R$drawable() {
    }
}
