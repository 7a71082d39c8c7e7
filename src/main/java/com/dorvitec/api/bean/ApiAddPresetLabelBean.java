/*
 * Preset label code, image URL and name; transient isSelect is excluded from serialization.
 */
package com.dorvitec.api.bean;

public class ApiAddPresetLabelBean {
    public String labelCode;
    public String labelImgUrl;
    public String labelName;
    public transient boolean isSelect;
}
