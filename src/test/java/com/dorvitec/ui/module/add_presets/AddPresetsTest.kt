package com.dorvitec.ui.module.add_presets

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.api.data.ServerApi
import com.dorvitec.AppHost
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.dorvitec.databinding.DialogSetCookingTempBinding
import com.dorvitec.dorvitec.databinding.DialogSetTargetTempBinding
import com.dorvitec.dorvitec.databinding.FragmentAddPresetsBinding
import com.dorvitec.module.base.databinding.StronglyCenterImageDialogBinding
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterImageDialogV2
import com.dorvitec.ui.common.fragment.TemperaturePickerDialog
import com.dorvitec.ui.common.fragment.TimePickerDialog
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.mine_presets.MinePresetActionDialog
import com.dorvitec.ui.module.mine_presets.MinePresetsFragment
import com.dorvitec.ui.module.find
import com.dorvitec.ui.module.openMinePage
import com.dorvitec.ui.module.openPage
import com.dorvitec.ui.module.signIn
import com.dorvitec.ui.module.startedPage
import com.dorvitec.ui.module.tap
import com.dorvitec.ui.module.withText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class AddPresetsTest {
    companion object {
        /**
         * Starts once when the class loads and publishes its address before any test calls the
         * API.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        // Each test selects the app_test database, version 4, and starts the providers before
        // signing in.
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    @Test
    fun aPresetIsAddedListedEditedAndDeleted() {
        // Each test signs up its own email, since the class's tests share one server.
        signIn("kim@example.com")
        // Page 1 of the mine tab is the presets list; 2 would be history.
        val activity = openMinePage(1)
        val addActivity = addPageFromFab(activity)
        lateinit var add: AddPresetsFragment
        AppHost.waitFor("add page") { addActivity.find<AddPresetsFragment>()?.also { add = it } != null }
        // The binding is cast to the generated class to reach the page's views.
        val b = add.binding as FragmentAddPresetsBinding
        // the mode sets its default temperature and time
        AppHost.waitFor("air fryer modes") { b.shortcutsList.withText("Bake") != null }
        b.shortcutsList.withText("Bake")!!.tap()
        // The right-hand value reads "--" until a mode fills in its defaults, so any other text
        // means they arrived.
        AppHost.waitFor("mode defaults") { b.vTvRight.text.toString() != "--" }
        // temperature picker: one step down from the default
        b.vLeftButton.tap()
        lateinit var temp: TemperaturePickerDialog
        AppHost.waitFor("temperature picker") { addActivity.find<TemperaturePickerDialog>()?.also { temp = it } != null }
        val t = temp.binding as DialogSetTargetTempBinding
        // Moves the seek bar down one step; the saved record below shows that step is 5 degrees,
        // 350 to 345.
        t.vSeekbar.progress = t.vSeekbar.progress - 1
        t.btnConfirm.tap()
        // time picker
        AppHost.waitFor("picker closed") { addActivity.find<TemperaturePickerDialog>() == null }
        b.vRightButton.tap()
        lateinit var time: TimePickerDialog
        AppHost.waitFor("time picker") { addActivity.find<TimePickerDialog>()?.also { time = it } != null }
        (time.binding as DialogSetCookingTempBinding).btnConfirm.tap()
        AppHost.waitFor("time picker closed") { addActivity.find<TimePickerDialog>() == null }
        b.editName.setText("Crispy Wings")
        b.btnCreate.tap()
        AppHost.waitFor("add page closed") { addActivity.isFinishing }
        // Fetches the first page of up to 10 presets; single() fails unless the save created
        // exactly one.
        val created = runBlocking { ServerApi.fetchPage(1, 10, null) }!!.records.single()
        assertEquals("Crispy Wings", created.presetName)
        assertEquals("AF03", created.deviceModel)
        // Bake is stored as mode "2", and the model is the AF03 picked from the device sheet.
        assertEquals("2", created.cookingMode)
        // Bake's 350 °F one step down, and its 30 min
        assertEquals("345", created.targetCookTemp)
        // Bake's 30 minutes are stored as 1800 seconds.
        assertEquals("1800", created.targetCookSec)
        lateinit var presets: MinePresetsFragment
        // The list is in the first activity, which is still open behind the add page.
        AppHost.waitFor("Crispy Wings in the list") { activity.find<MinePresetsFragment>()?.also { presets = it }?.view?.withText("Crispy Wings") != null }

        // edit from the preset's action sheet
        presets.view!!.withText("Crispy Wings")!!.let { (it.parent as View).tap() }
        // Tapping the parent row of the name opens the action sheet; secondButton starts the edit,
        // and imageSecond, used later, starts the delete.
        lateinit var sheet: MinePresetActionDialog
        AppHost.waitFor("action sheet") { activity.find<MinePresetActionDialog>()?.also { sheet = it } != null }
        sheet.bindingImpl.getBinding<com.dorvitec.dorvitec.databinding.MinePresetActionDialogBinding>().secondButton.tap()
        lateinit var editIntent: Intent
        // the page opened for a result (plain starts are recorded with request code -1)
        AppHost.waitFor("edit page started") {
            // Each poll drains the recorded for-result starts in order and keeps the first with a
            // non-negative request code, skipping plain starts recorded with -1.
            generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.requestCode >= 0 }?.intent?.also { editIntent = it } != null
        }
        // The activity class is taken from the intent's component, as Android would resolve it.
        val editActivity = Robolectric.buildActivity(Class.forName(editIntent.component!!.className) as Class<out Activity>, editIntent).setup().get() as FragmentActivity
        lateinit var edit: AddPresetsFragment
        AppHost.waitFor("edit page") { editActivity.find<AddPresetsFragment>()?.also { edit = it } != null }
        val e = edit.binding as FragmentAddPresetsBinding
        // The edit page opens filled with the saved name.
        assertEquals("Crispy Wings", e.editName.text.toString())
        e.editName.setText("Crispy Drumsticks")
        e.btnCreate.tap()
        AppHost.waitFor("edit page closed") { editActivity.isFinishing }
        // Activities built this way don't pass results to each other, so the edit page's result
        // code and intent are handed to the list activity by hand.
        shadowOf(activity).receiveResult(editIntent, shadowOf(editActivity).resultCode, shadowOf(editActivity).resultIntent)
        // The preset is fetched by its id, so the rename must have changed the same record rather
        // than created a new one.
        assertEquals("Crispy Drumsticks", runBlocking { ServerApi.fetchPreset(created.presetId) }.presetName)
        AppHost.waitFor("edited name in the list") { presets.view?.withText("Crispy Drumsticks") != null }

        // delete, confirmed
        presets.view!!.withText("Crispy Drumsticks")!!.let { (it.parent as View).tap() }
        AppHost.waitFor("action sheet again") { activity.find<MinePresetActionDialog>()?.also { sheet = it } != null }
        sheet.bindingImpl.getBinding<com.dorvitec.dorvitec.databinding.MinePresetActionDialogBinding>().imageSecond.tap()
        lateinit var confirm: StronglyCenterImageDialogV2
        AppHost.waitFor("delete confirmation") { activity.find<StronglyCenterImageDialogV2>()?.also { confirm = it } != null }
        // The dialog's first child is bound as its layout to reach the confirm button.
        StronglyCenterImageDialogBinding.bind((confirm.requireView() as ViewGroup).getChildAt(0)).btnSure.tap()
        AppHost.waitFor("preset gone from the list") { presets.view?.withText("Crispy Drumsticks") == null }
        // After the delete, the first page of presets is empty.
        assertEquals(0, runBlocking { ServerApi.fetchPage(1, 10, null) }!!.records.size)
    }

    @Test
    fun thePickersPlusButtonRaisesTheTemperature() {
        signIn("ray@example.com")
        // the add page as the app opens it for the air fryer (CookingLauncher.launchAddPresets)
        val (addActivity, add) = openPage<AddPresetsFragment>(bundleOf("DORVITEC_PARAMS_1" to ApiPresetsBean().apply { setDeviceModel("AF03") }))
        val b = add.binding as FragmentAddPresetsBinding
        AppHost.waitFor("air fryer modes") { b.shortcutsList.withText("Bake") != null }
        b.shortcutsList.withText("Bake")!!.tap()
        AppHost.waitFor("mode defaults") { b.vTvRight.text.toString() != "--" }
        b.vLeftButton.tap()
        lateinit var temp: TemperaturePickerDialog
        AppHost.waitFor("temperature picker") { addActivity.find<TemperaturePickerDialog>()?.also { temp = it } != null }
        val t = temp.binding as DialogSetTargetTempBinding
        val before = t.vSeekbar.progress
        // a finger's short press on plus: the button acts on its touch events, not on clicks
        val down = SystemClock.uptimeMillis()
        // Down and up are sent straight to the button 50 ms apart, at coordinates 0,0, as one
        // short press.
        t.vRight.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        t.vRight.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // one step up from Bake's 350 °F
        assertEquals(before + 1, t.vSeekbar.progress)
        // One step is 5 degrees, so 350 becomes 355, the mirror of the 345 in the test above.
        assertEquals("355", t.tvChoose.text.toString())
    }
}

/** The harmless mistake the add page checks: an empty name keeps Save disabled. */
@RunWith(RobolectricTestRunner::class)
class AddPresetsNameTest {
    companion object {
        /**
         * This class starts a server of its own when it loads.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    @Test
    fun anEmptyNameKeepsSaveDisabled() {
        signIn("lee@example.com")
        val activity = openMinePage(1)
        val addActivity = addPageFromFab(activity)
        lateinit var add: AddPresetsFragment
        AppHost.waitFor("add page") { addActivity.find<AddPresetsFragment>()?.also { add = it } != null }
        val b = add.binding as FragmentAddPresetsBinding
        AppHost.waitFor("air fryer modes") { b.shortcutsList.withText("Air Fry") != null }
        b.shortcutsList.withText("Air Fry")!!.tap()
        AppHost.waitFor("mode defaults") { b.vTvRight.text.toString() != "--" }
        // Text of spaces only counts as empty; Save is checked right after the text is set, with
        // no wait.
        b.editName.setText("   ")
        assertFalse(b.btnCreate.isEnabled)
        b.editName.setText("Fries")
        // A real name enables Save, which the test polls for rather than checking at once.
        AppHost.waitFor("save enabled") { b.btnCreate.isEnabled }
    }
}

/** The add-presets page the floating button opens for the air fryer picked from the device sheet. */
internal fun addPageFromFab(activity: FragmentActivity): FragmentActivity {
    // The floating button opens the device sheet; tapping the parent row of the AF03 entry starts
    // the add page in a new activity.
    MainFragment.globalFab.tap()
    lateinit var devices: View
    AppHost.waitFor("device sheet") { activity.find<SelectDeviceFragment>()?.view?.withText("Air fryer AF03")?.also { devices = it } != null }
    (devices.parent as View).tap()
    // startedPage builds that activity from the recorded intent and skips intents that have no
    // component.
    return startedPage(activity, "add page")
}
