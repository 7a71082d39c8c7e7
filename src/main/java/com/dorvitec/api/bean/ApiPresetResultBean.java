/*
 * Holds a single presetId; @Keep stops code shrinking from removing or renaming it.
 */
package com.dorvitec.api.bean;

import androidx.annotation.Keep;

@Keep
public final class ApiPresetResultBean {
    public String presetId;
}
