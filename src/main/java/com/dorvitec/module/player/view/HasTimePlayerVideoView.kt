/*
 * Subclasses PlayerVideoView without additions; @JvmOverloads generates the constructors that XML
 * inflation needs.
 */
package com.dorvitec.module.player.view

import android.content.Context
import android.util.AttributeSet

class HasTimePlayerVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    PlayerVideoView(context, attrs) {

}
