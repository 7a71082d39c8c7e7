package app.crash

import android.os.Build
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import app.config.DebugFlags
import com.dorvitec.AppHost
import com.dorvitec.module.android.R
import com.dorvitec.ui.module.find
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.tap
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.Permission

/** The crash page in debug mode: an uncaught exception on the main thread is caught, shown and saved. */
@RunWith(RobolectricTestRunner::class)
class CrashPageTest {

    /** Stands for the process's end: the handler's exitProcess throws instead of ending the test's JVM. */
    private class ExitBlocked(val status: Int) : SecurityException("exit $status")

    /**
     * Android's Build has only static public fields, which CrashHandler reads with field[null];
     * Robolectric's instrumented Build also has its public instance field __robo_data__, hidden
     * here from reflection as the JDK hides its own internals (pom's --add-exports).
     */
    private fun buildAsOnDevice() {
        Class.forName("jdk.internal.reflect.Reflection").getMethod("registerFieldsToFilter", Class::class.java, Set::class.java)
            .invoke(null, Build::class.java, setOf("__robo_data__"))
    }

    @Test
    fun aMainThreadCrashInDebugModeShowsAndSavesTheCrashPage() {
        buildAsOnDevice()
        val exits = mutableListOf<Int>()
        // Firebase's background clients fail in this host (no bound services): once the handler is
        // installed, their uncaught exceptions reach it too, so no exit may end the JVM
        @Suppress("removal")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                synchronized(exits) { exits += status }
                throw ExitBlocked(status)
            }
        })
        try {
            val app = RuntimeEnvironment.getApplication()
            val activity = AppHost.launch(1)
            // debug mode on, as the marker file turns it on when the guide or settings page resumes
            DebugFlags.alwaysDebug = true
            assertSame(CrashHandler, Thread.getDefaultUncaughtExceptionHandler())

            Handler(Looper.getMainLooper()).post { throw IllegalStateException("boom on the main thread") }
            val crash = runCatching { shadowOf(Looper.getMainLooper()).idle() }.exceptionOrNull()!!
            // the thread hands its uncaught exception on as the runtime does: to the default handler
            val exit = runCatching { Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), crash) }
            assertTrue(exit.exceptionOrNull() is ExitBlocked)
            assertTrue(synchronized(exits) { -1 in exits })
            assertTrue(activity.isFinishing)

            var shown: Intent? = null
            AppHost.waitFor("crash page started") {
                generateSequence { shadowOf(app).nextStartedActivity }
                    .firstOrNull { it.getStringExtra("errorInfo").orEmpty().contains("boom on the main thread") }?.also { shown = it } != null
            }
            val page = Robolectric.buildActivity(FragmentContainerActivity::class.java, shown).setup().get()
            lateinit var fragment: CrashFragment
            AppHost.waitFor("crash page shown") { page.find<CrashFragment>()?.also { fragment = it } != null }
            val view = fragment.requireView()
            assertTrue(view.findViewById<TextView>(R.id.tvInfo).text.contains("IllegalStateException: boom on the main thread"))
            view.findViewById<TextView>(R.id.btSave).tap()
            val saved = app.getExternalFilesDir("crash")!!.listFiles()!!.single()
            assertTrue(saved.readText().contains("boom on the main thread"))
        } finally {
            @Suppress("removal")
            System.setSecurityManager(null)
        }
    }
}
