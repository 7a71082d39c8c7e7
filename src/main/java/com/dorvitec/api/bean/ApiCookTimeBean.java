/*
 * Cook count and cooked seconds read by Gson into private fields. Both are kept as Strings, so
 * callers must parse them before doing arithmetic.
 */
package com.dorvitec.api.bean;

import com.google.gson.annotations.SerializedName;

public class ApiCookTimeBean {
    @SerializedName("cookCount")
    private String cookCount;
    @SerializedName("cookSec")
    private String cookSec;

    public String getCookCount() {
        return cookCount;
    }

    public String getCookSec() {
        return cookSec;
    }

    public void setCookCount(String cookCount) {
        this.cookCount = cookCount;
    }

    public void setCookSec(String cookSec) {
        this.cookSec = cookSec;
    }
}
