/*
 * Kept enum of theme choices: follow the system, force light or force dark.
 */
package com.dorvitec.module.android

import androidx.annotation.Keep

@Keep
enum class DarkMode {
    FOLLOW_SYSTEM, LIGHT, DARK
}
