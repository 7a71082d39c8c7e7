/*
 * App Startup initializer with no dependencies of its own that sets up services for the whole
 * process. It records the Application in AppGlobals and always registers the process lifecycle
 * observer and the activity tracker. When either debug flag is on, it also adds a log appender and
 * a default crash handler. BaseInitializer lists it first, so other initializers can rely on this
 * setup.
 */
package com.dorvitec.module.android

import androidx.startup.Initializer

import app.config.AppGlobals
import app.config.DebugFlags
import app.crash.CrashHandler
import format.LogFormatter
import app.core2.ActivityTracker
import app.core2.StateNotifier
import app.log.DebugLogger
import log.LogAppender
import log.LogConfig

import android.app.Application
import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner

class BaseLibraryInit : Initializer<Application> {

    override fun create(context: Context): Application {
        return context.let { it as Application }.apply {
            // Keeps an Application stored earlier; only an empty slot is filled.
            if (AppGlobals.application == null)
                AppGlobals.application = this
            if (DebugFlags.logEnabled || DebugFlags.crashReportEnabled) {
                val builder = LogConfig()
                // The appender is registered enabled while a debug flag is on; levels span 0
                // to 7.
                builder.enabled = true
                builder.minLevel = 0
                builder.maxLevel = 7
                builder.prefix = "--->"
                if (builder.formatter == null) {
                    builder.formatter = LogFormatter()
                }
                // The appender gets its own copy of the settings
                val logConfig = LogConfig()
                logConfig.minLevel = builder.minLevel
                logConfig.maxLevel = builder.maxLevel
                logConfig.enabled = builder.enabled
                logConfig.formatter = builder.formatter
                logConfig.prefix = builder.prefix
                DebugLogger.instance.appenders.add(LogAppender(logConfig))
            }
            // StateNotifier observes the lifecycle of the whole process, not of a single activity.
            ProcessLifecycleOwner.get().lifecycle.addObserver(StateNotifier)
            // PushReceiverActivity reads ActivityTracker.activeActivities to choose its route.
            registerActivityLifecycleCallbacks(ActivityTracker())
            if (DebugFlags.logEnabled || DebugFlags.crashReportEnabled) {
                // Replaces any earlier default handler, but only while a debug flag is on.
                Thread.setDefaultUncaughtExceptionHandler(CrashHandler)
            }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

}
