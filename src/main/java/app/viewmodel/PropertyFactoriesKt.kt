@file:JvmName("PropertyFactoriesKt")

package app.viewmodel

import app.prefs.KeyedDefault
import app.prefs.RecordSerializer
import android.widget.TextView
import app.ui.DelegateHolder

/**
 * 创建一个带键的 RecordSerializer 实例。
 *
 * 此函数使用一个字符串键来标识一个值，同时写入该值的初始内容。
 *
 * @param E 值的类型参数，可以是任何类型。
 * @param default 初始值，可以为 null。
 * @param key 用于标识该值的字符串键。
 * @return 返回写入了键和初始值的 RecordSerializer 实例。
 */
fun <E> keyedState(default: E, key: String) = RecordSerializer<E>(0).also {
    it.key = key
    it.value = default
}

/**
 * 创建一个键值默认值层的实例。
 * 该函数根据提供的默认值和键构建一个KeyedDefault实例。
 * 泛型参数E表示默认值的类型。
 *
 * @param defaultValue 默认值，不能为 null。
 * @param key 用于标识该值的字符串键。
 * @return 返回一个KeyedDefault实例，包含指定的默认值和键。
 */
fun <E : Any> keyedDefault(defaultValue: E, key: String) = KeyedDefault<E>().also {
    it.key = key
    it.defaultValue = defaultValue
}

/** A text property read from and written to the view that [textView] hands out. */
fun textBinding(textView: () -> TextView): DelegateHolder {
    return DelegateHolder(textView)
}


/**
 * NONE takes no lock, so the value is only guarded when it is first read from a single thread.
 */
inline fun <T> lazyUnsafe(noinline initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
