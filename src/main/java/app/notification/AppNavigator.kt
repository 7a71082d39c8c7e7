package app.notification

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import app.account.AccountViewModel
import app.api.data.ServerApi
import app.bitmap.BitmapStore
import app.canvas.CanvasLayer
import app.config.AppGlobals
import app.crypto.DigestHolder
import app.factory.InstanceFactory
import app.gif.GifDrawableResource
import app.gif.GifEncoderUtil
import app.gif.GifState
import app.image.EncodeOptions
import app.image.EncodeStrategy
import app.image.ImageEncoder
import app.image.KeyDigestUpdater
import app.image2.ActivityLauncher
import app.io.ByteSource
import app.io.ReleaseCallback
import app.media.DataSourceFactory
import app.media.SourceHandle
import app.media.SourceOptions
import app.media.StreamDataSource
import androidx.core.util.Preconditions
import app.range.RangeSpec
import app.receiver.AudioUtil
import app.recipe.IntentLauncherLambda
import app.shape.ShapeAppearance
import app.shape.ShapeCornerProvider
import app.task.ByteBufferDataSource
import app.task.Resettable
import app.task.TaskHandler
import app.ui.callbacks.SwitchingLambda
import app.ui3.BufferHolder
import app.ui3.ValueProvider
import utils.AndroidUtils
import com.google.android.material.R
import com.dorvitec.api.bean.ApiNotificationSettingBean
import com.dorvitec.api.bean.ApiNotificationSettingDeviceBean
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.android.mvvm.binding.WebFragmentContainerActivity
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterDialogV2
import com.dorvitec.ui.common.fragment.EditTextFragment
import com.dorvitec.ui.module.account.CurrentPasswordFragment
import com.dorvitec.ui.module.sign.GuideFragment
import com.dorvitec.ui.module.sign.SignUpEmailFragment
import com.dorvitec.ui.module.verify_email.VerifyEmailFragment
import dialog.BottomSheetHostDialog
import dialog.CenterDialogBinder
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import ui.util.ViewUtils

/**
 * The kind value set by each constructor picks the behaviour of the shared overrides: 22 reads
 * media from a ByteBuffer, 10 creates a BufferHolder, and every other value falls through to the
 * file-descriptor and SHA-256 branches.
 */
class AppNavigator : ImageEncoder, InstanceFactory, BitmapStore, ReleaseCallback, DataSourceFactory, Resettable, TaskHandler, CanvasLayer, KeyDigestUpdater {

    // Calendar item style: only the insets are validated, nothing is stored
    constructor(fillColor: ColorStateList, textColor: ColorStateList, strokeColor: ColorStateList, strokeWidth: Int, shapeAppearance: ShapeAppearance, insets: Rect) {
        kind = 11
        // Each inset must be zero or more; a negative value fails here before the object is used.
        Preconditions.checkArgumentNonnegative(insets.left)
        Preconditions.checkArgumentNonnegative(insets.top)
        Preconditions.checkArgumentNonnegative(insets.right)
        Preconditions.checkArgumentNonnegative(insets.bottom)
    }

    override fun onBitmapLoaded(bitmap: Bitmap, pool: BitmapStore) {
    }

    /**
     * SOURCE is returned whatever the options hold.
     */
    override fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    override fun clearResources() {
    }

    override fun updateDigest(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
    }

    override fun destroy() {
    }


    /**
     * Only the first line of the input is parsed; readLine gives null when the input is empty, and
     * that null goes straight to AudioUtil.parse.
     */
    override fun decodeText(uri: Uri, input: ByteSource): Any {
        val bufferedReader = BufferedReader(InputStreamReader(input))
        return AudioUtil.parse(bufferedReader.readLine())
    }

    /**
     * No pooling: get and getDirty both allocate a new bitmap on every call.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * The bitmap is recycled at once, so the caller must not draw or read it after handing it
     * back.
     */
    override fun put(bitmap: Bitmap) {
        bitmap.recycle()
    }


    override fun encodeGifToFile(source: Any, file: File, options: EncodeOptions): Boolean {
        val provider = source as ValueProvider<GifDrawableResource>
        val drawableResource = provider.current
        var success = true
        try {
            // A read-only duplicate has its own position and limit, so writing it out leaves the
            // decoder's buffer where it was.
            val buffer = (drawableResource.frame.state as GifState).decoder.buffer.asReadOnlyBuffer()
            GifEncoderUtil.write(buffer, file)
        } catch (t: IOException) {
            // Level 5 is Log.WARN, so the failure is logged only when warnings are loggable for
            // this tag.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", t)
            }
            success = false
        }
        return success
    }

    override fun createDataSource(): ReleaseCallback {
        return StreamDataSource()
    }

    override fun createDataSourceWith(value: SourceHandle, options: SourceOptions): ReleaseCallback {
        return StreamDataSource(value, options)
    }

    override fun release() {
    }

    /**
     * With kind 22 the source must be a ByteBuffer, otherwise a ParcelFileDescriptor; any other
     * type throws ClassCastException.
     */
    override fun setExtractorSource(extractor: MediaExtractor, source: Any?) {
        when (kind) {
            22 -> {
                val buffer = source as ByteBuffer
                extractor.setDataSource(ByteBufferDataSource(buffer))
                return
            }
            else -> {
                extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
                return
            }
        }
    }

    override fun reset() {
    }

    companion object {

        /**
         * The dialog arguments wrap a second bundle: the outer one names the fragment class to
         * host, and the inner one under DORVITEC_PARAMS_3 is passed to that fragment.
         */
        fun showEditTextDialog(hostFragment: BaseBindingFragment<*>, text: String?, hint: String?, title: String?, deviceId: String?) {
            val childFragmentManager = hostFragment.childFragmentManager
            val params = Bundle()
            params.putInt("DORVITEC_PARAMS_1", 2)
            params.putString("DORVITEC_PARAMS_2", text)
            params.putString("DORVITEC_PARAMS_3", hint)
            params.putString("DORVITEC_PARAMS_4", title)
            params.putString("deviceId", deviceId)
            val dialog = BottomSheetHostDialog(true)
            val arguments = Bundle()
            arguments.putSerializable("DORVITEC_PARAMS_1", EditTextFragment::class.java)
            arguments.putInt("DORVITEC_PARAMS_2", 0)
            arguments.putBundle("DORVITEC_PARAMS_3", params)
            arguments.putBoolean("canCancel", true)
            dialog.arguments = arguments
            dialog.show(childFragmentManager, "FragmentBottomSheetDialogV2")
        }

        /**
         * No cancel text is given; the confirm action runs SwitchingLambda with the view model and
         * password.
         */
        fun showPasswordConfirmDialog(fragment: BaseBindingFragment<*>, vm: AccountViewModel, psw: String) {
            val childFragmentManager = fragment.childFragmentManager
            val title = fragment.getString(2131886251)
            val content = fragment.getString(2131886252)
            val confirmText = fragment.getString(2131886249)
            val onConfirm = SwitchingLambda(12, vm, psw)
            val dialog = StronglyCenterDialogV2()
            dialog.dialogBinder = CenterDialogBinder(confirmText, null, title, content, onConfirm)
            dialog.show(childFragmentManager, "StronglyCenterDialogV2")
        }

        /**
         * Each start method opens FragmentContainerActivity and names the fragment class and its
         * argument bundle in extras.
         */
        fun startVerifyEmail(type: Int, context: Context, email: String, extra: String?) {
            val bundle = Bundle()
            bundle.putString("DORVITEC_PARAMS_1", email)
            bundle.putInt("DORVITEC_PARAMS_2", type)
            bundle.putString("DORVITEC_PARAMS_3", extra)
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", VerifyEmailFragment::class.java)
            intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
            ActivityLauncher.startActivity(context, intent, null)
        }

        fun startCurrentPassword(context: Context, type: Int) {
            val bundle = Bundle()
            bundle.putInt("DORVITEC_PARAMS_1", type)
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", CurrentPasswordFragment::class.java)
            intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
            ActivityLauncher.startActivity(context, intent, null)
        }

        fun startSignUpEmail(context: Context, email: String?) {
            val bundle = Bundle()
            bundle.putString("DORVITEC_PARAMS_1", email)
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", SignUpEmailFragment::class.java)
            intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
            ActivityLauncher.startActivity(context, intent, null)
        }

        fun startGuide(context: Context, flag: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean("DORVITEC_PARAMS_1", flag)
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", GuideFragment::class.java)
            intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
            ActivityLauncher.startActivity(context, intent, null)
        }

        fun startVerifyEmail(context: Context, email: String, type: Int) {
            startVerifyEmail(type, context, email, null)
        }

        /**
         * The arguments extra is added only when a bundle is given, so the hosted fragment must
         * cope with its absence.
         */
        fun startWebFragment(context: Context, clazz: Class<*>, bundle: Bundle? = null) {
            val intentBlock = IntentLauncherLambda(context, 2)
            val intent = Intent(context, WebFragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", clazz)
            if (bundle != null) {
                intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
            }
            intentBlock.invoke(intent)
        }

        fun showEditNameDialog(fragment: BaseBindingFragment<*>, name: String?, deviceId: String?) {
            // The current name is used as both the initial text and the hint.
            showEditTextDialog(fragment, name, name, fragment.getString(2131886266), deviceId)
        }

        fun fromStyleResource(context: Context, styleResId: Int): AppNavigator {
            // A zero resource id cannot be resolved into styled attributes, so it is rejected up
            // front.
            Preconditions.checkArgument(
                styleResId != 0,
                "Cannot create a CalendarItemStyle with a styleResId of 0"
            )
            val styledAttributes =
                context.obtainStyledAttributes(styleResId, R.styleable.MaterialCalendarItem)
            // A missing inset attribute reads as 0, which passes the non-negative check.
            val insetLeft =
                styledAttributes.getDimensionPixelOffset(
                    R.styleable.MaterialCalendarItem_android_insetLeft,
                    0
                )
            val insetTop =
                styledAttributes.getDimensionPixelOffset(
                    R.styleable.MaterialCalendarItem_android_insetTop,
                    0
                )
            val insetRight =
                styledAttributes.getDimensionPixelOffset(
                    R.styleable.MaterialCalendarItem_android_insetRight,
                    0
                )
            val insetBottom =
                styledAttributes.getDimensionPixelOffset(
                    R.styleable.MaterialCalendarItem_android_insetBottom,
                    0
                )
            val insets =
                Rect(
                    insetLeft,
                    insetTop,
                    insetRight,
                    insetBottom
                )
            val fillColor =
                AndroidUtils.getColorStateList(
                    context,
                    styledAttributes,
                    R.styleable.MaterialCalendarItem_itemFillColor
                )
            val textColor =
                AndroidUtils.getColorStateList(
                    context,
                    styledAttributes,
                    R.styleable.MaterialCalendarItem_itemTextColor
                )
            val strokeColor =
                AndroidUtils.getColorStateList(
                    context,
                    styledAttributes,
                    R.styleable.MaterialCalendarItem_itemStrokeColor
                )
            val strokeWidth =
                styledAttributes.getDimensionPixelSize(
                    R.styleable.MaterialCalendarItem_itemStrokeWidth,
                    0
                )
            val shapeAppearanceResId =
                styledAttributes.getResourceId(
                    R.styleable.MaterialCalendarItem_itemShapeAppearance,
                    0
                )
            val shapeAppearanceOverlayResId =
                styledAttributes.getResourceId(
                    R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay,
                    0
                )
            val value =
                ShapeCornerProvider(
                    0
                )
            // Both shape ids may be 0 when the style leaves them unset.
            val builder =
                ShapeAppearance.create(
                    context,
                    shapeAppearanceResId,
                    shapeAppearanceOverlayResId,
                    value
                ).build()
            // Recycled only after every attribute has been read; any read placed after this line
            // would fail.
            styledAttributes.recycle()
            return AppNavigator(
                fillColor,
                textColor,
                strokeColor,
                strokeWidth,
                builder,
                insets
            )
        }

        fun getCachedNotificationSetting(): ApiNotificationSettingBean? {
            val cachedNotificationSetting = ViewUtils.getStoredString(
                "notificationSettingCache",
                null
            )
            // Both a missing entry and an empty string count as no cache.
            if (cachedNotificationSetting == null || cachedNotificationSetting.isEmpty()) {
                return null
            }
            return if (ApiNotificationSettingBean::class.java == String::class.java) {
                cachedNotificationSetting as ApiNotificationSettingBean
            } else {
                val mNewSerializeType = AppGlobals.gson

                // The JSON saved by loadNotificationSettings is parsed back with the shared Gson
                // instance.
                mNewSerializeType.fromJson(
                    cachedNotificationSetting,
                    NotificationSettingBeanType().type
                )
            }
        }

        fun getCachedNotifySettingList(): List<ApiNotificationSettingDeviceBean> {
            val cachedNotificationSettingList = ViewUtils.getStoredString(
                "notifySettingListCache",
                ""
            )
            // An absent or empty cache gives an empty list, so callers never receive null.
            if (cachedNotificationSettingList == null || cachedNotificationSettingList.isEmpty()) {
                return emptyList()
            }

            val value: List<ApiNotificationSettingDeviceBean> = if (MutableList::class.java == String::class.java) {
                cachedNotificationSettingList as List<ApiNotificationSettingDeviceBean>
            } else {
                val settingListBeanNeedJSONString: List<ApiNotificationSettingDeviceBean> = AppGlobals.gson.fromJson(
                    cachedNotificationSettingList,
                    NotificationSettingDeviceListType().type
                )
                settingListBeanNeedJSONString
            }
            return value
        }

        fun isDeviceNotificationEnabled(deviceId: String?): Boolean {
            // A null device id counts as enabled.
            if (deviceId == null) {
                return true
            }
            val cachedNotificationSetting =
                getCachedNotificationSetting()
            // The global switch wins: when it is off, every device is disabled, whatever its own
            // entry says. A missing global setting does not disable anything.
            if (cachedNotificationSetting != null && !cachedNotificationSetting.deviceNotification) {
                return false
            }
            // the first entry for the device decides
            for (swt in getCachedNotifySettingList()) {
                if (swt.deviceId == deviceId) {
                    return swt.notificationSetting
                }
            }
            // A device with no entry, or an empty cache, counts as enabled.
            return true
        }

        /**
         * Example: "foo" becomes System.mapLibraryName("foo"), which is "libfoo.so" on Android;
         * "libfoo.so" is returned unchanged; "libfoo" lacks the suffix and is mapped as a whole,
         * giving "liblibfoo.so".
         */
        fun toLibraryFileName(libraryName: String): String {
            if (!libraryName.startsWith("lib") || !libraryName.endsWith(".so")) {
                return System.mapLibraryName(libraryName)
            }
            return libraryName
        }
    }

    override fun createInstance(): Any {
        when (kind) {
            10 -> return BufferHolder()
            else -> try {
                return DigestHolder(MessageDigest.getInstance("SHA-256"))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
        }
    }

    /**
     * This matches setExtractorSource: kind 22 expects a ByteBuffer, and every other kind expects
     * a ParcelFileDescriptor.
     */
    override fun setDataSource(retriever: MediaMetadataRetriever, source: Any?) {
        when (kind) {
            22 -> {
                val buffer = source as ByteBuffer
                retriever.setDataSource(ByteBufferDataSource(buffer))
                return
            }
            else -> {
                retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
                return
            }
        }
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun draw(surface: Canvas): Boolean {
        return true
    }

    override fun withEnabled(enabled: Boolean): CanvasLayer {
        return this
    }


    constructor(fraction: RangeSpec, xFraction: RangeSpec) {
        // Kind 1; neither range is stored.
        kind = 1
        if (!(0.0f <= 0.0f)) {
            throw IllegalArgumentException()
        }
    }

    val kind: Int

    override fun onTrimMemory(level: Int) {
    }

    // Fetches both settings, caches them as JSON and reports the error message on failure
    suspend fun loadNotificationSettings(): Triple<List<ApiNotificationSettingDeviceBean>?, ApiNotificationSettingBean?, String?> {
        try {
            // The setting is cached before the list is fetched, so a failure while fetching the
            // list still leaves the new setting cache in place even though null is returned.
            val setting = ServerApi.fetchNotificationSetting()
            ViewUtils.putStoredValue(AppGlobals.gson.toJson(setting), "notificationSettingCache")
            val list = ServerApi.fetchDeviceNotificationSettings()
            ViewUtils.putStoredValue(AppGlobals.gson.toJson(list), "notifySettingListCache")
            return Triple(list, setting, null)
        } catch (e: Exception) {
            e.printStackTrace()
            return Triple(null, null, e.message)
        }
    }

}
