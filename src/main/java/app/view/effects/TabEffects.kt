package app.view.effects

/** The recipe page's tab listener: the selected tab's text takes the selected colour (kind 0). */
typealias BTUnbindTypeToken = effects.TabIndicatorEffect
