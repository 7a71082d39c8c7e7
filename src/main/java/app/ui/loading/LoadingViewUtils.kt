package app.ui.loading

/** The loading-view helpers are the view helpers: LoadingViewUtils.dismiss(view) hides it. */
typealias LoadingViewUtils = views.ViewUtils
