/*
 * Fragment base whose companion instanceRegistry is one map shared by all subclasses;
 * onDestroyView removes the entries tied to this class.
 */
package com.dorvitec.module.base.library

import androidx.viewbinding.ViewBinding
import java.util.concurrent.ConcurrentHashMap

/**
 * 配置参数 类的fragment
 */
abstract class ParamsBaseBindingFragment<Binding : ViewBinding> : BaseBindingFragment<Binding>() {


    final override fun onDestroyView() {
        super.onDestroyView()
        // 清理当前类的参数
        val entries = instanceRegistry.entries
        val iterator = entries.iterator()
        // 当前对象类名 作为前缀
        val simpleName = javaClass.name
        // Any key containing the full class name plus @ is removed; e.g. for com.a.Foo, the text
        // com.a.Foo@ matches keys of every Foo instance, not only this one.
        val indexFix = "$simpleName@"
        while (iterator.hasNext()) {
            val next = iterator.next()
            val key = next.key
            // 包含前缀则删除
            if (key.contains(indexFix)) {
                iterator.remove()
            }
        }
    }

    /**
     * 参数配置
     */
    companion object {
        val instanceRegistry = ConcurrentHashMap<String, Any?>()
    }
}
