package com.dorvitec.ui.common.fragment

import app.api.data.ServerApi
import app.device2.UserSettings
import com.dorvitec.AppHost
import com.dorvitec.ui.module.openPage
import com.dorvitec.ui.module.tap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.security.Permission

/**
 * The proxy page: its save reaches the app's HTTP client, which reads the saved proxy as it is
 * built (once a process, and the save ends the process): so no test here makes a request before
 * the proxy is saved.
 */
@RunWith(RobolectricTestRunner::class)
class ProxyPageTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Stands for the process's end: the proxy page's save ends the process so the next start uses the proxy. */
    private class ExitBlocked : SecurityException("exit")

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    /** Saves the proxy page with [host] and [port] typed in; the save's exit is blocked. */
    private fun saveProxy(host: String, port: String) {
        val page = openPage<SetProxyFragment>().second
        page.binding.proxySwitch.isChecked = true
        page.binding.hostInput.edit.setText(host)
        page.binding.portInput.edit.setText(port)
        @Suppress("removal")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw ExitBlocked()
        })
        try {
            assertTrue(runCatching { page.binding.saveButton.tap() }.exceptionOrNull() is ExitBlocked)
        } finally {
            @Suppress("removal")
            System.setSecurityManager(null)
        }
    }

    @Test
    fun theSavedProxyCarriesTheRequests() {
        saveProxy("127.0.0.1", server.baseUrl().substringAfterLast(':').trimEnd('/'))
        assertTrue(SetProxyFragment.proxyEnabled)
        // a host no resolver knows: only the proxy (the stand-in) can answer
        UserSettings.currentEnv = UserSettings.currentEnv.apply { baseUrl = "http://api-through-proxy.invalid/" }
        // the save ends the process; the next start's client is built anew (this process built its own at start)
        val nextStart = object : ServerApi() {}
        runBlocking { nextStart.signUpEmail("Kim", "proxy@example.com", "secret1") }
        runBlocking { nextStart.loginEmail("proxy@example.com", "secret1") }
    }

    @Test
    fun anInvalidPortSavesNoProxy() {
        saveProxy("127.0.0.1", "80x")
        // the page shows no message of its own: the port it can't read is saved as none
        assertEquals(0, SetProxyFragment.proxyPort)
        assertEquals("127.0.0.1", SetProxyFragment.proxyAddress)
    }
}
