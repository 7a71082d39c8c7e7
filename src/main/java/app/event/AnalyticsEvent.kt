package app.event

/**
 * A tracking event as sendAnalyticsEvent hands it to the analytics listener, which picks the call
 * by the subtype. [params] are the event's parameters (none for events that carry their own).
 */
open class AnalyticsEvent(val params: Map<String, Any?> = emptyMap())

/** The same base type under the name the Firebase logger uses. */
typealias LogEventType = AnalyticsEvent

/** A click: click_name, click_screen and the caller's parameters. */
class ClickEvent(params: Map<String, Any?>) : AnalyticsEvent(params)

/** A screen view: screen_name and the caller's parameters. */
class ScreenEvent(params: Map<String, Any?>) : AnalyticsEvent(params)

/** User properties. */
class AnalyticsParams(params: Map<String, Any?>) : AnalyticsEvent(params)

/** A change of the user id. */
class UserIdEvent(params: Map<String, Any?>) : AnalyticsEvent(params)
