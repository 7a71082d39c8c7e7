/*
 * Exception carrying an API code and optional data, with apiMsg as its message.
 */
package com.dorvitec.module.base.dorvitec.api.bean

class DorvitecApiError(val apiCode: String, val apiMsg: String?, val apiData: String?= null) : Exception(apiMsg) {

}
