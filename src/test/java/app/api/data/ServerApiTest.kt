package app.api.data

import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import standin.StandInServer

class ServerApiTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Test
    fun signUpThenLoginWithWrongAndRightPassword() = runBlocking {
        assertTrue(ServerApi.signUpEmail("Ann", "ann@example.com", "secret1").isSuccess)
        assertEquals("activate", server.mail("ann@example.com").kind)
        try {
            ServerApi.loginEmail("ann@example.com", "secret2")
            fail("wrong password logged in")
        } catch (e: DorvitecApiError) {
            assertEquals("100003", e.apiCode)
        }
        val info = ServerApi.loginEmail("ann@example.com", "secret1")
        assertNotNull(info.token)
        assertEquals("ann@example.com", ServerApi.fetchUserInfo().userEmail)
    }
}
