package com.dorvitec

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.AppInitializer
import app.device2.UserSessionManager
import app.device3.DeviceModelCache
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The app's host for the README's start command: Robolectric runs the manifest's Application and
 * launcher activity, follows the activities they start, lets the main looper run, then saves the
 * screen as a PNG and prints its visible texts.
 */
object AppHost {
    /**
     * Creates the manifest's content providers, as Android does when it starts the app's process
     * (Robolectric doesn't): androidx.startup's provider runs the app's initializers (logging,
     * Firebase).
     */
    fun startProviders() {
        // Android's runtime gives every process a default handler for uncaught exceptions, which
        // Crashlytics hands on to; without one it ends the JVM. Here it prints them: Robolectric
        // binds no services, so Firebase Sessions' background client fails on its missing binder.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("uncaught in ${thread.name}: $e") }
        }
        // androidx.startup keeps what it ran in a static instance; each test's Application starts
        // its process anew, so the initializers run again for it.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(provider.name) as Class<out ContentProvider>
            Robolectric.buildContentProvider(cls).create(provider)
        }
    }

    /** Starts the manifest's launcher activity and returns the activity on top once things settle. */
    fun launch(seconds: Int = 3): Activity {
        val app = RuntimeEnvironment.getApplication()
        startProviders()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        var top: Activity = start(intent)
        repeat(seconds * 10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(top).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            // Intents for other apps (no component here) have nothing to start in this host.
            if (next?.component != null) top = start(next)
        }
        return top
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Lets the main looper's clock run (frames, layout) until [check] holds, up to about 15 s (a
     * loaded machine answers the stand-in's requests slowly).
     */
    fun waitFor(what: String, check: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("not shown: $what")
    }

    /**
     * Waits for the app's start (EarlyInitTask): the device models it fetches (the home page drops
     * recipes of unknown models and lists show them as unavailable, and a page opened straight away
     * may load before them), then its login restore, which with no saved login clears the session
     * and so would sign out a test that signs in before it.
     */
    fun waitForStart() = waitFor("the app's start") {
        DeviceModelCache.findByModel("AF03") != null && UserSessionManager.getLoginInfoStore().value != null
    }

    /** Texts of the visible text views under [view], in layout order. */
    fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view !is ViewGroup) return emptyList()
        return (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    }

    fun savePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        val width = if (root.width > 0) root.width else 1080
        val height = if (root.height > 0) root.height else 1920
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** `main` starts the stand-in server and runs the app once in Robolectric ([Run]). */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = StandInServer.start()
        System.setProperty("dorvitec.api.url", server.baseUrl())
        println("stand-in server at ${server.baseUrl()}")
        val result = JUnitCore().run(Run::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        server.close()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class Run {
        @Test
        fun run() {
            val activity = AppHost.launch()
            val png = File(System.getProperty("start.png", "target/screen.png"))
            AppHost.savePng(activity, png)
            println("screen: ${activity.javaClass.name} -> $png")
            AppHost.visibleTexts(activity.window.decorView).forEach { println("  $it") }
        }
    }
}
