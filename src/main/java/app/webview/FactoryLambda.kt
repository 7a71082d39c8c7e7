/*
 * Factories returning 3.5F.dpToPx and a fresh ItemSpacingDecoration on each invoke.
 */
package app.webview

import views.dpToPx

object FactoryLambda {

    object SCALE_FACTORY : () -> Any {
       override fun invoke():Any = 3.5F.dpToPx
    }

    object NEW_INSTANCE_FACTORY : () -> Any {
        override fun invoke(): Any = ItemSpacingDecoration()
    }
}
