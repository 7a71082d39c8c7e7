/*
 * Holds int identifiers for the six view ids that the crop layout bindings look up in bind.
 */
package com.dorvitec.module.imageprocessor;

public final class R$id {
    public static final int back = 2131361950;
    public static final int fcv = 2131362265;
    public static final int fcvHost = 2131362266;
    public static final int save2Btn = 2131362707;
    public static final int saveBtn = 2131362708;
    public static final int titleHost = 2131362879;

    private R$id() {
    }
}
