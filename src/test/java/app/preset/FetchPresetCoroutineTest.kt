/*
 * Creates a preset as a signed-in user on a server started inside the test. It checks that
 * fetchPresetCoroutine returns the preset by id, and that it returns null once the preset has been
 * deleted through a raw post to app/preset/delete.
 */
package app.preset

import app.api.data.ServerApi
import com.dorvitec.api.bean.ApiPresetsBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class FetchPresetCoroutineTest {
    @Test
    fun presetIsFetchedWhileItExistsAndAFailureGivesNull() = runBlocking {
        val server = StandInServer.start()
        System.setProperty("dorvitec.api.url", server.baseUrl())
        LitePal.use(LitePalDB("preset_test", 4))
        ServerApi.signUpEmail("Ann", "preset@example.com", "secret1")
        ServerApi.loginEmail("preset@example.com", "secret1")
        // presetId!! fails the test at once if the server returns no id.
        val id = ServerApi.createPreset(ApiPresetsBean().apply { presetName = "Wings"; deviceModel = "AF03" }).presetId!!

        assertEquals("Wings", fetchPresetCoroutine(id)?.presetName)
        ServerApi.post("app/preset/delete", hashMapOf("presetId" to id))
        assertNull(fetchPresetCoroutine(id))
    }
}
