/*
 * Finds the ViewBinding class given as a generic type argument and calls that class's static
 * inflate method by reflection. The result is kept in a lateinit field that the several getter
 * methods read. The host classes call inflate once from their view-creation callback and only then
 * read the binding.
 */
package com.dorvitec.module.android.mvvm.binding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import reflection.findParameterizedSuperclass

class MvvmBindingImpl<Binding : ViewBinding>() : IMvvmBinding<Binding> {

    /**
     * Without this JvmName, the property getter would compile to getBinding() and clash with the
     * getBinding() function declared below.
     */
    @get:JvmName("bindingValue")
    lateinit var binding: Binding

    fun getBinding(): Binding = binding

    /** The binding as the type the caller names. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getBinding(): T = binding as T

    fun requireBinding(): Binding = binding

    fun binding(): Binding = binding

    // Returns the first generic argument of the class when it is a ViewBinding type
    private fun resolveBindingClass(clazz: Class<*>): Class<*>? {
        val parameterizedType = clazz.findParameterizedSuperclass() ?: return null
        // Only the first type argument is checked, and it must be a concrete class; a type
        // variable or a parameterized type fails the as? cast and gives null.
        val actualTypeArgument = parameterizedType.actualTypeArguments[0] as? Class<*> ?: return null
        return if (ViewBinding::class.java.isAssignableFrom(actualTypeArgument)) {
            actualTypeArgument
        } else {
            null
        }
    }

    fun inflate(self: IMvvmBinding<*>, inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): Binding {
        // The lookup tries the runtime class, then its superclass, then that class's superclass,
        // and stops at the first that yields a ViewBinding argument. A deeper hierarchy gets no
        // further attempts and ends in the exception below.
        var bindingClass = resolveBindingClass(self::class.java)
        if (bindingClass == null) {
            val superclass = self::class.java.superclass
            if (superclass != null) {
                bindingClass = resolveBindingClass(superclass)
                if (bindingClass == null) {
                    val superclassSuper = superclass.superclass
                    bindingClass = if (superclassSuper != null) resolveBindingClass(superclassSuper) else null
                }
            }
        }
        if (bindingClass == null) {
            throw IllegalArgumentException("需要一个ViewBinding类型的泛型")
        }
        // Boolean::class.java is the primitive boolean type, so it matches the generated static
        // inflate(LayoutInflater, ViewGroup, boolean) signature.
        val inflate = bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        )
        // A null receiver works because inflate is static; each call inflates again and replaces
        // the stored binding.
        binding = inflate.invoke(null, inflater, container, attachToParent) as Binding
        return binding
    }
}
