package com.dorvitec.ui.module.recipe_details.stepitem

/**
 * A doneness row of a recipe step: its name (left) and temperature range (right, none for a
 * head); isLeftChef marks the chef's choice.
 */
open class StepItemDoneBean(title: String?, temperatureRange: String?) {
    val left: String? = title
    val right: String? = temperatureRange
    var isLeftChef = false

    fun isOnlyLeft() = right == null
}

/** The title row above a step's doneness rows. */
class StepItemDoneHeadBean(title: String?) : StepItemDoneBean(title, null)
