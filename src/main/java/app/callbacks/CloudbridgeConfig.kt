/*
 * Holds one shared configuration object: configure() logs the dataset ID and URL with the access
 * key masked, stores them as settings and starts a fresh, empty event list.
 */
package app.callbacks

import core.EventsHolder
import logging.LogCategory

object CloudbridgeConfig {
    /**
     * Both lateinit fields are set only by configure(), so reading them before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var transformedEvents: MutableList<Any>
    lateinit var settings: CloudbridgeSettings
    var flushCount = 0
    val successCodes = hashSetOf(200, 202)
    val retryCodes = hashSetOf(503, 504, 429)

    fun configure(datasetID: String, url: String, accessKey: String) {
        EventsHolder.log(
            LogCategory.APP_EVENTS,
            "CAPITransformerWebRequests",
            " \n\nCloudbridge Configured: \n================\ndatasetID: %s\nurl: %s\naccessKey: %s\n\n",
            datasetID,
            url,
            "****"
        )
        settings = CloudbridgeSettings(datasetID, url, accessKey)
        transformedEvents = mutableListOf()
    }
}
