/*
 * Starts screens by packing a fragment class and its argument bundle into an intent for a generic
 * container activity, then shows bottom-sheet pickers, formats temperatures and reads video
 * metadata. Temperature input is taken as Fahrenheit and converted to Celsius when the user
 * setting asks for it, then rounded and optionally snapped to multiples of 5. Launch helpers share
 * the intent extra keys for the fragment class and its arguments. Some launches are deferred, and
 * some are routed through other helpers: a task scheduler, a web container or a navigator.
 */
package app.cooking

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.api.data.ServerApi
import app.config.AppGlobals
import app.device2.UserSettings
import app.mirera.H5Manager
import scheduler.DelayedTasks
import app.image2.ActivityLauncher
import app.measure.MeasureValue
import app.notification.AppNavigator
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.android.mvvm.binding.WebFragmentContainerActivity
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.ui.common.fragment.TemperaturePickerDialog
import com.dorvitec.ui.module.add_presets.AddPresetsFragment
import com.dorvitec.ui.module.share.CalmeLorFragment
import com.dorvitec.ui.module.sign.SignInEmailFragment
import dialog.BottomSheetHostDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Static helpers: Fragment/Activity launching, temperature formatting,
 * typeface styling, native library lookup inside the APK, etc.
 */
class CookingLauncher : InsetsListener {

    companion object {

        /**
         * The container activity reads the fragment class from one extra and its arguments from
         * another. The arguments extra is added only when a bundle is given. By default
         * `intentBlock` just starts the activity, but callers can supply their own block to start
         * it differently.
         */
        fun launchFragment(
            context: Context,
            clazz: Class<*>,
            bundle: Bundle? = null,
            intentBlock: (Intent) -> Unit = { context.startActivity(it) }
        ) {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", clazz)
            if (bundle != null) {
                intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
            }
            intentBlock(intent)
        }

        fun applyTypefaceStyle(paint: Paint, typeface: Typeface) {
            // Style bits that the old typeface had but the new one lacks are imitated on the
            // paint. For example, old BOLD_ITALIC (3) and new NORMAL (0) give fakeStyle 3, so both
            // fake bold and skew are turned on.
            val oldStyle = paint.typeface?.style ?: 0
            val fakeStyle = oldStyle and typeface.style.inv()
            if (fakeStyle and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fakeStyle and Typeface.ITALIC != 0) {
                // A negative skew slants glyphs to the right, which gives a fake italic.
                paint.textSkewX = -0.25f
            }
            paint.typeface = typeface
        }

        fun launchAddPresets(context: Context, deviceModel: String) {
            val block: (Intent) -> Unit = { i -> i.apply { context.startActivity(this) } }
            // The launch runs after one second, under a task key that includes the device model.
            // The fragment receives a presets bean that carries only that model.
            DelayedTasks.runDelayed("AddPresetsFragmentAdd$deviceModel", 1000L) {
                launchFragment(context, AddPresetsFragment::class.java, bundleOf("DORVITEC_PARAMS_1" to ApiPresetsBean().apply { setDeviceModel(deviceModel) }), block)
            }
        }

        fun getVideoDurationMs(context: Context, uri: Uri): Long {
            val metadataRetriever = MediaMetadataRetriever()
            // Any failure, including a missing duration key where `!!` throws, is caught and gives
            // 0. The retriever is released in every case.
            return try {
                metadataRetriever.setDataSource(context, uri)
                metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            } finally {
                metadataRetriever.release()
            }
        }

        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            return Path().apply {
                moveTo(x1, y1)
                lineTo(x2, y2)
            }
        }

        /**
         * The input is read as Fahrenheit and converted with (t − 32) / 1.8 when Celsius is
         * wanted, then rounded HALF_UP to a whole number. A null temperature gives a null number
         * and the text "--" followed by the unit.
         */
        fun formatTemperature(
            temperature: Double?,
            adjustToFive: Boolean,
            isFahrenheit: Boolean,
        ): MeasureValue {
            return if (adjustToFive) {
                MeasureValue().apply {
                    unit = if (isFahrenheit) {
                        AppGlobals.getFormattedString(2131886735)
                    } else {
                        AppGlobals.getFormattedString(2131886736)
                    }
                    val rounded = temperature?.let {
                        // For example, 350 °F in Celsius is 318 / 1.8 = 176.67, which rounds to
                        // 177.
                        val value = BigDecimal.valueOf(if (isFahrenheit) it else (it - 32) / 1.8)
                            .setScale(0, RoundingMode.HALF_UP)
                            .toDouble()
                        val roundToInt = value.roundToInt()
                        // A remainder of 3 or 4 rounds up to the next multiple of 5, and 0 to 2
                        // rounds down: 177 becomes 175 and 213 becomes 215. For negative values
                        // Kotlin's % is negative, so -4 becomes 0 and -6 becomes -5.
                        val remainder = roundToInt % 5
                        // Snap to a multiple of 5
                        ((if (remainder >= 3) roundToInt + 5 else roundToInt) - remainder).toDouble()
                    }
                    number = rounded
                    valueAndUnit = (rounded?.roundToInt()?.toString() ?: "--") + unit
                }
            } else {
                MeasureValue().apply {
                    unit = if (isFahrenheit) {
                        AppGlobals.getFormattedString(2131886735)
                    } else {
                        AppGlobals.getFormattedString(2131886736)
                    }
                    val rounded = temperature?.let {
                        BigDecimal.valueOf(if (isFahrenheit) it else (it - 32) / 1.8)
                            .setScale(0, RoundingMode.HALF_UP)
                            .toDouble()
                    }
                    number = rounded
                    valueAndUnit = (rounded?.roundToInt()?.toString() ?: "--") + unit
                }
            }
        }

        /**
         * The unit comes from the user's current setting, so the same input can display
         * differently after that setting changes.
         */
        fun formatTemperatureOrDefault(
            temperature: Double?,
            isConvert5: Boolean = false,
        ): MeasureValue {
            val isFahrenheit = UserSettings.isFahrenheit
            return formatTemperature(temperature, isConvert5, isFahrenheit)
        }

        fun showTemperaturePicker(
            fragment: BaseBindingFragment<*>,
            temperature: Int,
            minTemperatureF: Int,
            maxTemperatureF: Int,
            minTemperatureC: Int,
            maxTemperatureC: Int,
            title: String?,
            enableCompensationOnTip: Boolean,
            showTemperatureUnit: Boolean?,
            cookingMode: String,
            range: String?,
            needShowFixedContent: Boolean,
        ) {
            // Using the child fragment manager ties the dialog's lifetime to the calling fragment.
            val childFragmentManager = fragment.childFragmentManager
            val pickerArgs = bundleOf(
                "title" to title,
                "temperature" to temperature,
                "minTemperatureF" to minTemperatureF,
                "maxTemperatureF" to maxTemperatureF,
                "minTemperatureC" to minTemperatureC,
                "maxTemperatureC" to maxTemperatureC,
                "isStep5" to needShowFixedContent,
                "probeLinked" to enableCompensationOnTip,
                "cookingModeDisable" to showTemperatureUnit,
                "cookingMode" to cookingMode,
                "confirmTitle" to range
            )
            // The host dialog is given the picker's class, a mode int of 0 and the picker's own
            // argument bundle nested inside its arguments. The host then builds the picker from
            // these.
            val dialog = BottomSheetHostDialog(false)
            val dialogArgs = Bundle()
            dialogArgs.putSerializable("DORVITEC_PARAMS_1", TemperaturePickerDialog::class.java)
            dialogArgs.putInt("DORVITEC_PARAMS_2", 0)
            dialogArgs.putBundle("DORVITEC_PARAMS_3", pickerArgs)
            dialogArgs.putBoolean("canCancel", true)
            dialog.arguments = dialogArgs
            dialog.show(childFragmentManager, "FragmentBottomSheetDialogV2")
        }


        /**
         * 打开添加预设的温度选择器
         */
        fun showAddPresetsTemperaturePicker(
            f: AddPresetsFragment,
            temperature: Int,
            minTemperatureF: Int,
            maxTemperatureF: Int,
            minTemperatureC: Int,
            maxTemperatureC: Int,
            isStep5: Boolean,
        ) {
            // Presets use no title, no probe compensation, no unit flag, an empty cooking mode and
            // no confirm title. Only the range and the step-5 flag vary.
            showTemperaturePicker(
                f, temperature, minTemperatureF, maxTemperatureF, minTemperatureC, maxTemperatureC,
                null,
                false,
                null,
                "",
                null,
                isStep5
            )
        }




        fun fetchCookingDetail(cookUuid: String, cb: (Any?) -> Unit) {
            // The callback runs in whatever context `H5Manager.scope` dispatches to, and it
            // receives the raw response untyped.
            H5Manager.scope.launch {
                cb(ServerApi.getCookingDetail(cookUuid))
            }
        }

        fun launchAddPresetsWeb(context: AppCompatActivity, data: ApiPresetsBean) {
            val block: (Intent) -> Unit = { i -> i.apply { context.startActivity(this) } }
            // A bean without a device model stops the launch with an exception before any intent
            // is built.
            if (data.deviceModel == null) {
                throw RuntimeException("error must has a deviceModel or cookingMode in data!")
            }
            val bundle = Bundle()
            bundle.putSerializable("DORVITEC_PARAMS_1", data)
            bundle.putInt("DORVITEC_PARAMS_3", 3)
            // The same class and argument keys as `launchFragment` are used, but the host here is
            // the web container activity.
            val intent = Intent(context, WebFragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", AddPresetsFragment::class.java)
            intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
            block(intent)
        }

        fun launchSignInEmail(context: Context, email: String? = null) {
            val bundle = Bundle()
            // The first parameter is set to null on purpose, so the fragment sees the key as
            // present.
            bundle.putString("DORVITEC_PARAMS_1", null)
            bundle.putString("DORVITEC_PARAMS_2", email)
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", SignInEmailFragment::class.java)
            intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
            ActivityLauncher.startActivity(context, intent, null)
        }

        fun launchCalmeLor(
            context: Context,
            receiverHasCurve: Boolean,
            cookUuid: String?,
            deviceModel: String?
        ) {
            // Nothing opens when there is no cook UUID.
            if (!cookUuid.isNullOrEmpty()) {
                val args = Bundle()
                args.putString("cookUuid", cookUuid)
                args.putString("deviceModel", deviceModel)
                args.putBoolean("showInCookShareProcess", true)
                args.putBoolean("receiverHasCurve", receiverHasCurve)
                AppNavigator.startWebFragment(context, CalmeLorFragment::class.java, args)
            }
        }
    }

    /**
     * The insets are returned unchanged and are not consumed, so dispatch continues past this
     * listener.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        return insets
    }
}
