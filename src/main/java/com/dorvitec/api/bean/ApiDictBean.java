/*
 * Dictionary entry with a key, language, value and modification time, filled by Gson through the
 * serialized names.
 */
package com.dorvitec.api.bean;

import com.google.gson.annotations.SerializedName;

// 字典
public class ApiDictBean {
    @SerializedName("dictKey")
    private String dictKey;
    @SerializedName("dictLang")
    private String dictLang;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON: a String, a Double for any
     * number, a Boolean, a List or a Map.
     */
    @SerializedName("dictValue")
    private Object dictValue;
    /**
     * Boxed Long, so an absent key leaves null rather than 0.
     */
    @SerializedName("modifyTime")
    private Long modifyTime;

    public String getDictKey() {
        return dictKey;
    }

    public String getDictLang() {
        return dictLang;
    }

    public Object getDictValue() {
        return dictValue;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setDictKey(String dictKey) {
        this.dictKey = dictKey;
    }

    public void setDictLang(String dictLang) {
        this.dictLang = dictLang;
    }

    public void setDictValue(Object dictValue) {
        this.dictValue = dictValue;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
