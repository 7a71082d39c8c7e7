/*
 * Declares four named layout modes as a plain enum without fields.
 */
package com.dorvitec.module.player.view

enum class LayoutIdMode {
    Light, Dark, LightTime, OnlyView,
}
