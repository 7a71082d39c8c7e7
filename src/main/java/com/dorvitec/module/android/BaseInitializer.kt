package com.dorvitec.module.android

import Z0.b_2

import android.app.Application
import android.content.Context

abstract class BaseInitializer : b_2<Application> {

    abstract fun onCreate(application: Application)
    open fun subDependencies(): MutableList<Class<out b_2<*>>>? = null

    final override fun create(context: Context): Application {
        // Throws if the context is not an Application.
        return (context as Application).apply(::onCreate)
    }

    final override fun dependencies(): List<Class<out b_2<*>>> {
        val list = subDependencies() ?: mutableListOf()
        // BaseLibraryInit always goes first; a null subDependencies yields just that one entry.
        list.add(0, BaseLibraryInit::class.java)
        return list
    }

}
