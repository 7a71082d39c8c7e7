/*
 * Mutable holder pairing a status with optional data, message and code.
 */
package livedata

data class RealDataWrap<T>(var status: Int, var data: T?, var message: String?, var code: Int?)
