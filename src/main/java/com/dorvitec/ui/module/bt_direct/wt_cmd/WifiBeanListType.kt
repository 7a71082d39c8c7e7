/*
 * Gives Gson the runtime type of a list of BtWTCmdData.WifiBean so JSON arrays deserialize into
 * WifiBean lists. MutableList::class.java is the java.util.List interface on the JVM.
 */
package com.dorvitec.ui.module.bt_direct.wt_cmd

import com.dorvitec.module.android.utils.GsonParameterizedType
import java.lang.reflect.Type

class WifiBeanListType :
    GsonParameterizedType<List<BtWTCmdData.WifiBean>>(){
    override fun getActualTypeArguments(): Array<Type?> {
        return arrayOf<Type?>(BtWTCmdData.WifiBean::class.java)
    }

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return MutableList::class.java
    }
}
