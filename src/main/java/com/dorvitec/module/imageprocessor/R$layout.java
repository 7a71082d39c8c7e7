/*
 * Holds int identifiers for crop_circle_layout and its _dark variant, which the bindings inflate.
 */
package com.dorvitec.module.imageprocessor;

public final class R$layout {
    public static final int crop_circle_layout = 2131558437;
    public static final int crop_circle_layout_dark = 2131558438;

    private R$layout() {
    }
}
