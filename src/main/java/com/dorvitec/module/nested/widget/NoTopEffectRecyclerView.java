/*
 * A RecyclerView that removes the overscroll glow from its top edge. Every constructor calls init,
 * which installs a factory that returns a do-nothing NoEdgeEffect for direction 1. All other
 * directions get a plain platform EdgeEffect.
 */
package com.dorvitec.module.nested.widget;


import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

public class NoTopEffectRecyclerView extends RecyclerView {

    // 一些常规的 View 构造函数
    public NoTopEffectRecyclerView(Context context) {
        // Passes null attrs, like the two-argument form, and still calls init afterwards.
        super(context,null);
        init(context);
    }

    public NoTopEffectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoTopEffectRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    //将 RecyclerView 顶部的 EdgeEffect 替换成一个空内容，不显示任何东西
    private void init(Context context) {
        setEdgeEffectFactory(new NoEdgeTopEffectFactory(context));
    }

    //实现自己的 EffectFactory 效果就是顶部没有效果咯
    public static final class NoEdgeTopEffectFactory extends RecyclerView.EdgeEffectFactory {

        /**
         * Each call to this default factory builds a fresh EdgeEffect, so only the top edge reuses
         * an instance.
         */
        private final DefaultEdgeEffectFactory defaultFactory = new DefaultEdgeEffectFactory();
        private final NoEdgeEffect effect;

        public NoEdgeTopEffectFactory(Context context) {
            // One NoEdgeEffect is built per factory and returned for every top-edge request from
            // that view.
            effect = new NoEdgeEffect(context);
        }
        @Override
        public EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
            // 1: top edge
            if (direction == 1){
                return effect;
            }else {
                return defaultFactory.createEdgeEffect(view, direction);
            }
        }
    }
    /**
     * Builds an EdgeEffect from the view's context for any direction, with no attribute set and no
     * direction-specific setup.
     */
    public static final class DefaultEdgeEffectFactory extends RecyclerView.EdgeEffectFactory {
        @Override
        public EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
            return new EdgeEffect(view.getContext());
        }
    }
}
