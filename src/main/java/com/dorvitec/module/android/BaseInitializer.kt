/*
 * Base for App Startup initializers: it hands the Application to onCreate and makes every subclass
 * depend on BaseLibraryInit.
 */
package com.dorvitec.module.android

import androidx.startup.Initializer

import android.app.Application
import android.content.Context

abstract class BaseInitializer : Initializer<Application> {

    abstract fun onCreate(application: Application)
    open fun subDependencies(): MutableList<Class<out Initializer<*>>>? = null

    final override fun create(context: Context): Application {
        return (context as Application).apply(::onCreate)
    }

    final override fun dependencies(): List<Class<out Initializer<*>>> {
        val list = subDependencies() ?: mutableListOf()
        // Placed first in the list; a list returned by subDependencies is changed in place.
        list.add(0, BaseLibraryInit::class.java)
        return list
    }

}
