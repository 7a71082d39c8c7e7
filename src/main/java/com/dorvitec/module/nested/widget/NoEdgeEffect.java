package com.dorvitec.module.nested.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

/**
 * EdgeEffect that never shows anything.
 */
public class NoEdgeEffect extends EdgeEffect {

    public NoEdgeEffect(Context context) {
        super(context);
    }
    public NoEdgeEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onPull(float deltaDistance) {
        // Do nothing
    }
    @Override
    public void onPull(float deltaDistance, float displacement) {
        // Do nothing
    }
    /**
     * Returning 0 reports that none of the pull distance was consumed.
     */
    @Override
    public float onPullDistance(float deltaDistance, float displacement) {
        return 0;
    }
    /**
     * Always reports finished, since no animation ever starts.
     */
    @Override
    public boolean isFinished() {
        return true;
    }
    @Override
    public void onRelease() {
        // Do nothing
    }
    @Override
    public void onAbsorb(int velocity) {
        // Do NOT do anything
    }
    /**
     * Size is ignored because nothing is ever drawn.
     */
    @Override
    public void setSize(int width, int height) {
        // Do nothing
    }
    @Override
    public boolean draw(Canvas canvas) {
        // Draws nothing, no further frames needed
        return false;
    }
}
