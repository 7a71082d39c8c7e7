/*
 * Checks saveUserSetting against a server started inside the test. A save while logged out returns
 * without throwing. After sign-up and login, the saved units are read back through
 * fetchUserSetting.
 */
package app.notification

import app.api.data.ServerApi
import com.dorvitec.api.bean.ApiUserSettingBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SaveUserSettingTest {
    @Test
    fun savedUnitsComeBackAndAFailedSaveIsSwallowed() = runBlocking {
        val server = StandInServer.start()
        System.setProperty("dorvitec.api.url", server.baseUrl())
        ServerApi.logout()
        // Signed out, the server refuses the save; the call still returns normally.
        saveUserSetting(ApiUserSettingBean().apply { temperatureUnit = "F" })

        ServerApi.signUpEmail("Ann", "units@example.com", "secret1")
        ServerApi.loginEmail("units@example.com", "secret1")
        saveUserSetting(ApiUserSettingBean().apply { temperatureUnit = "F"; weightUnit = "oz" })

        val setting = ServerApi.fetchUserSetting()
        assertEquals("F", setting.temperatureUnit)
        assertEquals("oz", setting.weightUnit)
        // lengthUnit was never set in either save, so cm is what the server holds without it.
        assertEquals("cm", setting.lengthUnit)
    }
}
