/*
 * Tags an object with an int view type, 0 by default, plus a free extra object.
 */
package com.dorvitec.api.bean;

public class ViewTypeBean {
    /**
     * Both fields are transient, so serializers that honour the keyword skip them.
     */
    public final transient int viewType;
    public transient Object ex;

    public ViewTypeBean() {
        this.viewType = 0;
    }

    public ViewTypeBean(int viewType) {
        this.viewType = viewType;
    }
}
