/*
 * Saved cooking preset with brand, device model and type, cooking mode, label code and image,
 * name, note, taste, and target time and temperature. All of these are Strings that Gson fills
 * through the serialized names. Besides plain accessors, three helpers classify deviceModel by its
 * lowercased prefix, using the same rules as ApiHistoryBean. The class implements Serializable,
 * and every field is a String.
 */
package com.dorvitec.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiPresetsBean implements Serializable {
    @SerializedName("brand")
    private String brand;
    @SerializedName("cookingMode")
    private String cookingMode;
    @SerializedName("deviceModel")
    private String deviceModel;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("labelCode")
    private String labelCode;
    @SerializedName("labelImgUrl")
    private String labelImgUrl;
    @SerializedName("note")
    private String note;
    @SerializedName("presetId")
    private String presetId;
    @SerializedName("presetName")
    private String presetName;
    /**
     * Target seconds and temperature arrive as text; parse them before arithmetic and expect null
     * when a key is missing.
     */
    @SerializedName("targetCookSec")
    private String targetCookSec;
    @SerializedName("targetCookTemp")
    private String targetCookTemp;
    @SerializedName("taste")
    private String taste;

    /**
     * Getters return fields as stored, with no defaults substituted.
     */
    public String getBrand() {
        return brand;
    }

    public String getCookingMode() {
        return cookingMode;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public String getLabelImgUrl() {
        return labelImgUrl;
    }

    public String getNote() {
        return note;
    }

    public String getPresetId() {
        return presetId;
    }

    public String getPresetName() {
        return presetName;
    }

    public String getTargetCookSec() {
        return targetCookSec;
    }

    public String getTargetCookTemp() {
        return targetCookTemp;
    }

    public String getTaste() {
        return taste;
    }

    /**
     * Setters store values unchecked; setDeviceModel changes what isSousVide,
     * isWirelessThermometer and airFryer return.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCookingMode(String cookingMode) {
        this.cookingMode = cookingMode;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public void setLabelImgUrl(String labelImgUrl) {
        this.labelImgUrl = labelImgUrl;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPresetId(String presetId) {
        this.presetId = presetId;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    public void setTargetCookSec(String targetCookSec) {
        this.targetCookSec = targetCookSec;
    }

    public void setTargetCookTemp(String targetCookTemp) {
        this.targetCookTemp = targetCookTemp;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    /**
     * Matches any model that starts with "sv" in any case, such as "SV02"; a null model gives
     * false.
     */
    public boolean isSousVide() {
        return deviceModel != null &&
                deviceModel.toLowerCase().startsWith("sv");
    }

    /**
     * Same prefix test with "wt": "WT1" matches, while null or "aWT" does not.
     */
    public boolean isWirelessThermometer() {
        return deviceModel != null &&
                deviceModel.toLowerCase().startsWith("wt");
    }

    /**
     * Returns null unless the lowercased model starts with "af". Then it gives AF04 if "04"
     * appears anywhere, else AF03. For example, "AF04" gives AF04, while "AF03" and "af10" give
     * AF03.
     */
    public AFModel airFryer() {
        if (deviceModel == null) return null;
        String dm = deviceModel.toLowerCase();
        if (!dm.startsWith("af")) {
            return null;
        } else if (dm.contains("04")) {
            return AFModel.AF04;
        } else {
            return AFModel.AF03;
        }
    }
}
