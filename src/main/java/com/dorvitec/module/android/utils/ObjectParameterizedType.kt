/*
 * Reports Object as the raw type, while getOwnerType and getActualTypeArguments always throw
 * NullPointerException, so only getRawType can be read safely from an instance.
 */
package com.dorvitec.module.android.utils

import java.lang.reflect.Type

class ObjectParameterizedType : GsonParameterizedType<Any>() {
    override fun getRawType(): Type = Any::class.java
    override fun getOwnerType(): Type = throw NullPointerException()
    override fun getActualTypeArguments(): Array<Type> = throw NullPointerException()
}
