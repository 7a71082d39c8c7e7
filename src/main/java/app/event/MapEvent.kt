/*
 * Keeps the event name and passes the parameter map to the AnalyticsEvent constructor.
 */
package app.event

class MapEvent(val name: String, params: HashMap<String, Any?>) : AnalyticsEvent(params)
