package app.api.data

import api.ApiClient
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ServerApiTest {
    companion object {
        /**
         * Started once when the class loads; its base URL is set as a system property before any
         * test body runs.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun freshDatabase() = LitePal.use(LitePalDB("app_test", 4))

    /**
     * Signs up and logs in with a fixed password. The login result is dropped; tests that need it
     * read it back through fetchLoginInfo.
     */
    private suspend fun signedIn(email: String) {
        ServerApi.signUpEmail("Ann", email, "secret1")
        ServerApi.loginEmail(email, "secret1")
    }

    /**
     * Returns the throwable if it is of type E, rethrows any other throwable unchanged, and fails
     * if nothing was thrown. The final throw is there because fail returns normally as far as
     * Kotlin can tell, and this function has to end without returning a value.
     */
    private inline fun <reified E : Throwable> failsWith(block: () -> Unit): E {
        try {
            block()
        } catch (e: Throwable) {
            if (e is E) return e
            throw e
        }
        fail("no ${E::class.simpleName}")
        throw AssertionError()
    }

    @Test
    fun signUpThenLoginWithWrongAndRightPassword() = runBlocking {
        assertTrue(ServerApi.signUpEmail("Ann", "ann@example.com", "secret1").isSuccess)
        // Signing up makes the server record an activation mail for the address.
        assertEquals("activate", server.mail("ann@example.com").kind)
        val wrong = failsWith<DorvitecApiError> { runBlocking { ServerApi.loginEmail("ann@example.com", "secret2") } }
        // The refusal carries the server's error code as a string.
        assertEquals("100003", wrong.apiCode)
        val info = ServerApi.loginEmail("ann@example.com", "secret1")
        assertNotNull(info.token)
        // This call runs on the session stored by the login above.
        assertEquals("ann@example.com", ServerApi.fetchUserInfo().userEmail)
    }

    @Test
    fun loginIsKeptUntilLogout() = runBlocking {
        signedIn("bob@example.com")
        val token = ServerApi.fetchLoginInfo()!!.token
        // This request ends the session on the server only. The next call fails with a
        // token-expired error while the stored token stays the same, and only ServerApi.logout
        // clears the stored login.
        ApiClient.request(ServerApi, "app/account/logout")
        failsWith<DorvitecTokenExpiredException> { runBlocking { ServerApi.fetchUserInfo() } }
        assertEquals(token, ServerApi.fetchLoginInfo()!!.token)
        ServerApi.logout()
        assertNull(ServerApi.fetchLoginInfo())
    }

    @Test
    fun deviceIsBoundByItsCodeOnce() = runBlocking {
        signedIn("cat@example.com")
        val bindCode = server.devices.online("code-1", "WT01", "SN1")
        assertEquals(bindCode, ServerApi.getDeviceInfo("code-1").bindCode)
        val bound = ServerApi.bindDevice(bindCode)
        assertEquals("SN1", bound.deviceSn)
        assertEquals(bound.deviceId, ServerApi.queryDeviceInfo(bound.deviceId)!!.deviceId)
        // Binding clears the device's bind code, so the second attempt with the same code is
        // refused.
        assertNull(ServerApi.getDeviceInfo("code-1").bindCode)
        failsWith<DorvitecApiError> { runBlocking { ServerApi.bindDevice(bindCode) } }
        // runBlocking returns the value of its last expression. Ending on Unit keeps the test's
        // return type Unit instead of the exception failsWith returns.
        Unit
    }

    @Test
    fun presetIsCreatedPagedAndDeleted() = runBlocking {
        signedIn("dan@example.com")
        val preset = ApiPresetsBean().apply { presetName = "Wings"; deviceModel = "AF03" }
        val id = ServerApi.createPreset(preset).presetId
        // Paging filters by device model: the preset is listed under AF03 and not under WT01.
        assertEquals(listOf(id), ServerApi.service.fetchPage(1, 10, "AF03")!!.records.map { it.presetId })
        assertTrue(ServerApi.service.fetchPage(1, 10, "WT01")!!.records.isEmpty())
        ApiClient.request(ServerApi, "app/preset/delete", hashMapOf("presetId" to id))
        // After the delete, fetching the same id fails with the server's error code.
        assertEquals("220201", failsWith<DorvitecApiError> { runBlocking { ServerApi.fetchPreset(id) } }.apiCode)
    }

    @Test
    fun uploadedFileIsServedBack() = runBlocking {
        signedIn("eve@example.com")
        // The bytes include -1, so the upload is checked with a byte above 0x7F as well.
        val file = java.io.File.createTempFile("avatar", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, -1)) }
        val url = ServerApi.uploadFile(file)
        assertTrue(java.net.URL(url).readBytes().contentEquals(byteArrayOf(1, 2, 3, -1)))
        // Passing the uploaded URL as the first argument makes it the avatar URL the server
        // returns.
        assertEquals(url, ServerApi.getUserInfo(url, null).avatarUrl)
    }

    @Test
    fun pushTokenIsReportedForTheUser() = runBlocking {
        signedIn("fay@example.com")
        app.device2.PushTokenReporter.report("fcm" to "push-1")
        // The push target is stored as type:token, keyed by the user's id.
        assertEquals("fcm:push-1", server.content.pushTargets[ServerApi.fetchLoginInfo()!!.userId])
    }

    @Test
    fun updateTaskIsOfferedUntilTakenUp() = runBlocking {
        signedIn("gus@example.com")
        server.content.publishUpdate(null, mapOf("taskId" to "t1", "upgradeMode" to "manual"))
        val task = ServerApi.deviceInfo().tasks.single()
        assertEquals("manual", task.upgradeMode)
        // Once the task is passed to refreshAppUpdateStatus, it is no longer offered.
        assertTrue(ServerApi.refreshAppUpdateStatus(null, task).tasks.isEmpty())
    }

    @Test
    fun httpErrorCarriesItsStatus() = runBlocking {
        val e = failsWith<app.core2.HttpStatusException> { runBlocking { ApiClient.request(ServerApi, "app/no/such/path") } }
        // An unknown path surfaces as HttpStatusException with status 404 instead of an API error.
        assertEquals(404, e.statusCode)
    }

    @Test
    fun errorLogReachesTheServer() = runBlocking {
        // No sign-in comes first, so uploading a log works without a session.
        ServerApi.uploadLog(com.dorvitec.api.bean.ApiLogPrintBean("A3001", "reason", "failed", "SN9"), "debug", "paired")
        assertTrue(server.content.logs.last().contains("SN9"))
    }

    @Test
    fun cookHistoryTakesANoteAndIsDeleted() = runBlocking {
        signedIn("hal@example.com")
        val userId = ServerApi.fetchLoginInfo()!!.userId
        server.content.addCook(userId, "d1", "WT01", 1_000L, 2_000L)
        val newer = server.content.addCook(userId, "d1", "WT01", 5_000L, 6_000L)
        // With a page size of 1, the newer record comes first. The two records make two pages.
        assertEquals(newer, ServerApi.service.fetchPage(1, 1)!!.records.single().cookUuid)
        assertEquals(2, ServerApi.service.fetchPage(1, 1)!!.pages)
        ApiClient.request(ServerApi, "app/history/modify", hashMapOf("historyNote" to "juicy", "cookUuid" to newer))
        assertEquals("juicy", ServerApi.getCookingDetail(newer)!!.historyNote)
        ApiClient.request(ServerApi, "app/history/delete", hashMapOf("cookUuid" to newer))
        // After one of the two records is deleted, one remains.
        assertEquals(1, ServerApi.service.fetchPage(1, 10)!!.total)
    }

    @Test
    fun notificationsAreReadThenDeleted() = runBlocking {
        signedIn("ivy@example.com")
        val userId = ServerApi.fetchLoginInfo()!!.userId
        server.content.notify(userId, "d1", "WT01", "Done", "Your roast is ready")
        assertTrue(ServerApi.fetchHasNew().hasNew)
        val item = ServerApi.loadPage(1, 10)!!.records.single()
        assertEquals("Done", item.title)
        // Reading the page marks the notification as seen, so the has-new flag turns false.
        assertEquals(false, ServerApi.fetchHasNew().hasNew)
        ApiClient.request(ServerApi.instance, "app/notification/delete", hashMapOf("notificationId" to item.notificationId))
        assertTrue(ServerApi.loadPage(1, 10)!!.records.isEmpty())
    }

    @Test
    fun recipeSearchShowsFavourites() = runBlocking {
        signedIn("jon@example.com")
        val fries = ServerApi.getRecipePageByKeyword(1, 10, "fries")!!.records.single()
        assertEquals(false, fries.favorite)
        ApiClient.request(ServerApi, "app/favorite/create", hashMapOf("recipeId" to fries.recipeId))
        // Creating the favourite turns on the favorite flag in later search results.
        assertEquals(true, ServerApi.getRecipePageByKeyword(1, 10, "fries")!!.records.single().favorite)
    }

    @Test
    fun homeContentIsServedFromTheCacheOnceFetched() = runBlocking {
        // The cache is empty before the first fetch.
        assertNull(ServerApi.loadCollections())
        val groups = ServerApi.fetchHomeGroups()!!
        val articles = groups.first { it.isArticle }.collectionId.toLong()
        ServerApi.fetchCollectionArticles(articles)
        assertEquals(groups.map { it.collectionId }, ServerApi.loadCollections()!!.map { it.collectionId })
        // The cached article list holds two entries after the fetch, and an id that was never
        // fetched reads back as null.
        assertEquals(2, ServerApi.loadArticle(articles)!!.size)
        assertNull(ServerApi.loadArticle(articles + 1))
    }
}
