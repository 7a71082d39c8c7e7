/*
 * Gives Gson the runtime type MutableList<MqttDeviceInfoBean>, with the list as raw type, the bean
 * as its only argument and no owner, so JSON arrays parse into typed lists despite generic
 * erasure.
 */
package com.dorvitec.ui.module.bt_direct

import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean
import com.dorvitec.module.android.utils.GsonParameterizedType
import java.lang.reflect.Type

class MqttDeviceInfoListType :
    GsonParameterizedType<MutableList<MqttDeviceInfoBean>>(){
    override fun getActualTypeArguments(): Array<Type?> {
        return arrayOf<Type?>(MqttDeviceInfoBean::class.java)
    }

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return MutableList::class.java
    }
}
