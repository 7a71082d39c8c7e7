/*
 * CornerRadius subtype holding one Float radius, unlike EachCornerRadius, which carries four
 * values.
 */
package com.dorvitec.module.android.view


class AllCornerRadius(val radius: Float) : CornerRadius()
