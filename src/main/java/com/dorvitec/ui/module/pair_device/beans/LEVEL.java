/*
 * Five levels, with LEVEL_UNKNOW first, so its ordinal is 0 and LEVEL4's is 4.
 */
package com.dorvitec.ui.module.pair_device.beans;

import androidx.annotation.Keep;

@Keep
public enum LEVEL {
    LEVEL_UNKNOW, LEVEL1, LEVEL2, LEVEL3, LEVEL4;
}
