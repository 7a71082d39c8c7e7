/*
 * Builds a reflective ParameterizedType describing DorvitecApiBean.ResultList<Any> at runtime,
 * where Kotlin generic arguments would otherwise be erased.
 */
package com.dorvitec.module.base.dorvitec.api

import com.dorvitec.module.android.utils.GsonParameterizedType
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import java.lang.reflect.Type

class ResultListParameterizedType : GsonParameterizedType<DorvitecApiBean.ResultList<Any>>() {
    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return DorvitecApiBean.ResultList::class.java
    }

    /**
     * Exactly one argument, Any, so list items are not bound to a concrete class.
     */
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(Any::class.java)
    }
}
