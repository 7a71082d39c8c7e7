/*
 * A frame layout that forwards its touch events to an attached WheelView. Once setWheelView has
 * been called, every event goes to that wheel and its result is returned. On a press, the parent
 * is asked not to intercept the gesture, so an enclosing scroller cannot take over the drag.
 */
package com.dorvitec.module.base.dorvitec.view.wheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorvitec.module.android.widget.BaseFrameLayout;

public class WheelLayout extends BaseFrameLayout {

    public WheelView wheelView;

    public WheelLayout(Context context) {
        super(context);
    }

    public WheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Until this is called with a non-null view, touches fall through to the default frame layout
     * handling.
     */
    public void setWheelView(WheelView<?> wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // 关键点，按下时不让父容器拦截滑动事件
        if (wheelView != null) {
            // Asking only on the press is enough, since the request lasts for the rest of the
            // gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            // 交给wheelView处理事件
            return wheelView.onTouchEvent(event);
        }
        // No wheel attached, so normal frame layout handling applies.
        return super.onTouchEvent(event);
    }

}
