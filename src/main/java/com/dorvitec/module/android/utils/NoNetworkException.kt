package com.dorvitec.module.android.utils

/**
 * A request could not reach the server because the network or its host is unknown.
 */
class NoNetworkException(message: String? = "No network connection") : Exception(message)
