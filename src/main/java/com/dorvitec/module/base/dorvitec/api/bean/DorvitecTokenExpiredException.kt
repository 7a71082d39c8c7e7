/*
 * Exception type for token expiry with no added fields; its four constructors match those of
 * Exception.
 */
package com.dorvitec.module.base.dorvitec.api.bean

class DorvitecTokenExpiredException : Exception{
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
}
