/*
 * Gets a ViewModel on the first read of the delegated property and keeps it in a field for every
 * later read. The store owner comes from the optional producer or, failing that, from the object
 * that holds the property.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * ViewModel委托类，用于透明地获取ViewModel实例。
 * 此类实现ReadOnlyProperty接口，提供一种机制，以在需要时延迟初始化ViewModel实例。
 *
 * @param T 委托ViewModel的类型。
 * @param cls ViewModel的Class对象，用于实例化ViewModel。
 * @param producer 可选的ViewModelStoreOwner提供者，用于在所属组件范围内查找或创建ViewModel。可为null。
 */

class ViewModelDelegate<T : ViewModel>(
    /**
     * ViewModel委托，用于将ViewModel的生命周期与委托属性绑定。
     *
     * @param cls 委托ViewModel的类类型，用于实例化ViewModel。
     * @param producer 可选的ViewModelStoreOwner提供者，用于创建或查找ViewModel。
     * 如果未提供或返回null，将尝试把属性的所属对象作为ViewModelStoreOwner使用。
     *
     * 使用此委托，属性将懒加载获取ViewModel实例，确保在需要时才创建，且在属性被多次访问时，
     * 始终返回同一个ViewModel实例。
     */
    private val cls: Class<T>, private val producer: (() -> ViewModelStoreOwner?)?
) : ReadOnlyProperty<Any?, T> {
    // 定义一个可选的ViewModel属性，用于存储和访问ViewModel实例
    private var viewModel: T? = null

    /**
     * The producer is tried first. If it is absent or returns null, thisRef is cast to an owner.
     * If neither works, e.g. the property sits on a plain class with no producer, an
     * IllegalArgumentException is thrown. ViewModelProvider returns the owner's existing instance
     * of cls, so two delegates on the same owner share one object.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        var tempVM = viewModel
        if (tempVM == null) {
            val vmStoreOwner = producer?.invoke()
                ?: thisRef as? ViewModelStoreOwner
                ?: throw IllegalArgumentException("需要传入一个ViewModelStoreOwner类型的参数，或者在ViewModelStoreOwner的作用域类创建变量")
            tempVM = ViewModelProvider(vmStoreOwner).get(cls)
            viewModel = tempVM

        }
        return tempVM!!
    }
}
