/*
 * Describes DorvitecApiBean.ResultList<ApiDictBean> as a runtime Type by reporting its raw class,
 * one element argument and no owner, so a reflective parser can build the wrapped list.
 */
package com.dorvitec.api

import com.dorvitec.api.bean.ApiDictBean
import com.dorvitec.module.android.utils.GsonParameterizedType
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

import java.lang.reflect.Type

internal class AppDictListType :
    GsonParameterizedType<DorvitecApiBean.ResultList<ApiDictBean>>() {
    /**
     * Keep this argument in step with the supertype's; otherwise the parser fills the list with a
     * different class than callers expect.
     */
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiDictBean::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = DorvitecApiBean.ResultList::class.java
}
