package app.mqtt

/**
 * Something that follows the network's changes through NetworkMonitor (its listeners list); the
 * monitor logs a change to a Wi-Fi or cellular network once for each registered listener.
 */
interface NetworkListener
