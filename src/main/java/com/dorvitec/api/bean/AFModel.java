/*
 * Enum of the two models that airFryer() in ApiHistoryBean and ApiPresetsBean returns.
 */
package com.dorvitec.api.bean;

import androidx.annotation.Keep;

@Keep
public enum AFModel {
    AF03,
    AF04
}
