/*
 * Declares an annotated interface with no members, so implementing it only marks a type.
 */
package com.dorvitec.module.android.usertracker

import androidx.annotation.Keep

@Keep
interface IScreenInterrupt
