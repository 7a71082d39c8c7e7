/*
 * Immutable holder for four corner sizes, one per corner, plus a shared constant for a corner of
 * size zero.
 */
package view.button;

import n5.a_2;
import n5.c_2;

public final class CornerSizes {

    public static final a_2 ZERO_CORNER_SIZE = new a_2(0.0f);

    public final c_2 bottomLeftCorner;

    public final c_2 bottomRightCorner;

    public final c_2 topLeftCorner;

    public final c_2 topRightCorner;


    /**
     * Parameters run top-left, bottom-left, top-right, bottom-right, which is not clockwise, so
     * callers must pass them in exactly this order.
     */
    public CornerSizes(c_2 topLeftCorner, c_2 bottomLeftCorner, c_2 topRightCorner, c_2 bottomRightCorner) {
        this.topLeftCorner = topLeftCorner;
        this.topRightCorner = topRightCorner;
        this.bottomRightCorner = bottomRightCorner;
        this.bottomLeftCorner = bottomLeftCorner;
    }
}
