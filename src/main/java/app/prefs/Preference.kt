/*
 * Pairs a string key with a nullable Long value as an immutable record.
 */
package app.prefs

data class Preference(val key: String, val value: Long?)
