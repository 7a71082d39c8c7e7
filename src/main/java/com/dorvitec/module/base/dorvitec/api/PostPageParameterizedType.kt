/*
 * Builds a reflective ParameterizedType describing DorvitecApiBean.Page<Any> at runtime, where
 * generic arguments would otherwise be erased.
 */
package com.dorvitec.module.base.dorvitec.api

import com.dorvitec.module.android.utils.GsonParameterizedType
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import java.lang.reflect.Type

class PostPageParameterizedType : GsonParameterizedType<DorvitecApiBean.Page<Any>>() {
    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return DorvitecApiBean.Page::class.java
    }

    override fun getActualTypeArguments(): Array<Type> {
        // The single type argument is Any, so page items stay untyped here.
        return arrayOf(Any::class.java)
    }

}
