/*
 * An AnalyticsEvent that holds a name and its custom JSONObject parameters.
 */
package app.event

import org.json.JSONObject

class JsonEvent(val customParams: JSONObject, val name: String) : AnalyticsEvent()
