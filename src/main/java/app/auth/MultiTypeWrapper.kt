/*
 * Adapts one held object to several UI and Bluetooth callback interfaces, picking behaviour by
 * casting target according to kind. For dialog bindings the binding constructors fix kind, and
 * getRoot and getFragmentContainer branch on it, while the tip accessors assume the tip binding.
 * For a SelsariaDevice target, onConnectionStateChanged resets session flags and schedules
 * reconnects, onPrepared reacts to the handshake result, and handleCustomMessage turns framed,
 * CRC-checked, zstd-compressed payloads into JSON commands. Those commands go to callbacks in the
 * shared SelsariaDevice.pendingCommands table (keyed by cmdId), to probe status updates or to
 * LiveData; entries leave that table here once a command has finished.
 */
package app.auth

import android.util.Log
import android.widget.Space
import androidx.fragment.app.FragmentContainerView
import app.bluetooth.cmd.BtCommandUtils
import app.bluetooth.cmd.modifyDeviceSetting
import app.bluetooth.cmd.unbindDevice
import app.config.AppGlobals
import app.config.DebugFlags
import app.core2.BindResponse
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.LogConfig
import app.image2.CommonUtils
import app.presets.events.ProgressListener
import app.zalrato.SelsariaDeviceManager
import selsaria.SelsariaWrap
import ble.gatt.SelsariaProtocol
import btcommand.CmdPacket
import app.device2.MqttProbeStatListToken
import bytes.ByteReader
import bytes.Crc16
import com.dorvitec.api.bean.Quintuple
import com.dorvitec.api.bean.mqtt.MqttProbeStatBean
import com.dorvitec.api.bean.mqtt.ReduceBean
import com.dorvitec.module.android.widget.BaseLinearLayout
import com.dorvitec.module.base.databinding.DialogDorvitecBottomSheetBinding
import com.dorvitec.module.base.databinding.DialogDorvitecBottomSheetDarkBinding
import com.dorvitec.module.base.databinding.DialogDorvitecBottomSheetDarkPaddingBinding
import com.dorvitec.module.base.databinding.DialogDorvitecBottomTipBinding
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText
import com.dorvitec.ui.module.bt_direct.SelsariaDevice.BtCmdWrap
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtReceiveCmd
import com.dorvitec.ui.module.bt_direct.wt_cmd.WifiBeanListType
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData
import com.dorvitec.ui.module.verify_email.VerifyEmailFragment
import com.github.luben.zstd.ZstdInputStream
import com.google.gson.reflect.TypeToken
import app.log.DebugLogger
import app.coroutine.CoroutineLauncher
import app.device2.DeviceListManager
import app.device2.DeviceTypes
import sheet.DarkSheetContainer
import sheet.SheetContainer
import tipdialog.TipViews
import ui.RootViewHolder
import session.BtSessionHolder
import logging.Logger
import org.json.JSONObject
import runnables.DispatchTask
import app.zalrato.SelsariaDevice
import selsaria.RetryTask
import state.cache.LiveDataUtils
import app.text.StringUtils
import app.toast2.Toast
import ui.dialog.DialogHost
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type
import java.util.Arrays
import java.util.Locale

/**
 * Wraps a single target whose type is chosen by kind: a bottom dialog's binding (kinds 23 to 26),
 * the verify e-mail page for its mail results, or a Bluetooth session for its connection, message
 * and handshake callbacks. Each method casts target to the type it needs, so it must only be
 * called on a wrapper whose kind matches, or the cast throws. (Its library-copy parts stand in
 * MultiTypeWrapperCopies.kt.)
 */
class MultiTypeWrapper(
    @JvmField var target: Any?,
    @JvmField val kind: Int,
) : TipViews, ProgressListener, RootViewHolder, SheetContainer, DarkSheetContainer {


    /**
     * Each binding constructor fixes kind so that later when-branches pick the matching cast; kind
     * 25, the tip binding, is also the only type getPrimaryButton, getContentView and getTitle
     * accept.
     */
    constructor(vb: DialogDorvitecBottomTipBinding) : this(vb, 25)

    constructor(vb: DialogDorvitecBottomSheetDarkPaddingBinding) : this(vb, 26)

    constructor(vb: DialogDorvitecBottomSheetDarkBinding) : this(vb, 23)

    constructor(vb: DialogDorvitecBottomSheetBinding) : this(vb, 24)

    /**
     * No spacer view is supplied for any kind.
     */
    override fun createSpacer(): Space? = null

    /**
     * Kinds 23, 24 and 25 are matched explicitly; every other kind, including a wrapper around a
     * fragment or device session, falls into the dark padding cast and throws ClassCastException
     * unless target really is that binding.
     */
    override fun getRoot(): BaseLinearLayout = when (kind) {
        23 -> (target as DialogDorvitecBottomSheetDarkBinding).rootView
        24 -> (target as DialogDorvitecBottomSheetBinding).rootView
        25 -> (target as DialogDorvitecBottomTipBinding).rootView
        else -> (target as DialogDorvitecBottomSheetDarkPaddingBinding).rootView
    }

    /**
     * Valid only for kind 25; with any other binding in target the cast throws.
     */
    override fun getPrimaryButton(): DorvitecFontButton = (target as DialogDorvitecBottomTipBinding).button

    override fun getContentView(): DorvitecFontText = (target as DialogDorvitecBottomTipBinding).content

    override fun getTitle(): DorvitecFontText = (target as DialogDorvitecBottomTipBinding).title


    /**
     * Runs the interface's default handling first; target must be a VerifyEmailFragment here, or
     * the cast below throws once data is present.
     */
    override fun onSuccess(host: DialogHost, response: BindResponse) {
        super.onSuccess(host, response)
        // The toast is shown only when the response carries a body, which must be a DorvitecApiBean.
        response.data?.let {
            // The cast result is not used; it only enforces the body type, so any other body type
            // throws ClassCastException before the toast.
            it as DorvitecApiBean
            val fragment = target as VerifyEmailFragment
            // The text is looked up through the fragment's resources, so the fragment has to be
            // attached to a context when this runs.
            Toast.showToastFromFragment(fragment, fragment.getString(2131886670))
        }
    }

    /**
     * Only the sheet bindings (kinds 23, 24, 26) have a container; the tip binding, kind 25, falls
     * into the else cast and throws.
     */
    override fun getFragmentContainer(): FragmentContainerView = when (kind) {
        23 -> (target as DialogDorvitecBottomSheetDarkBinding).fragmentContainer
        24 -> (target as DialogDorvitecBottomSheetBinding).fragmentContainer
        else -> (target as DialogDorvitecBottomSheetDarkPaddingBinding).fragmentContainer
    }


    /**
     * level false means the link dropped and level true means it came up; in the drop case several
     * early returns schedule a retry and skip the callback at the end, so the listener hears about
     * a drop only when it leads to a close or when closeCount is above zero.
     */
    fun onConnectionStateChanged(status: Int, level: Boolean) {
        // Defaults to true, so a session with no client or no GATT holder is still marked
        // connected on the up path.
        var isConnected = true
        if (!level) {
            Logger.log(Log.WARN,
                StringUtils.concat("onConnect:: 设备断连了 status = ", status),
                (target as SelsariaDevice).logTag, null
            )
            // Clearing secureRequested lets onPrepared ask for security again after the next
            // connect; ready and connected are also cleared so that nothing sees a half-open
            // session.
            val session = target as SelsariaDevice
            session.connected = false
            session.secureRequested = false
            session.ready = false
            val info = (target as SelsariaDevice).mqttDeviceInfo
            // The device id comes from the MQTT info and is null when the session has none.
            SelsariaDeviceManager.updateConnection(info?.deviceId, false, false)
            val device = target as SelsariaDevice
            Logger.log(
                4,
                "retry Connect  isNotSupport = " + device.notSupported + " isClose = " + device.closeCount,
                device.logTag, null
            )
            val handler = AppGlobals.mainHandler
            val retryTask = device.retryTask
            // Drops a retry already queued on the main handler before a new delay is chosen, so a
            // queued retry from an earlier drop does not run on top of the new decision.
            handler.removeCallbacks(retryTask)
            // A closeCount above zero skips all retry handling; only the callback below is told.
            if (device.closeCount <= 0) {
                // Status 19 closes the session at once, with no retry.
                if (status == 19) {
                    device.close("ble error 19")
                } else {
                    if (device.connected) {
                        device.retryCount = 0
                        return
                    }
                    // Delay table: status 133 retries after 500 ms in any mode, pair mode after
                    // 2000 ms, direct mode after 8000 ms (15000 ms when notSupported) while fewer
                    // than five retries have been used; anything else closes.
                    if (status == 133) {
                        CommonUtils.postDelayedOnMainThread(500L, retryTask)
                        return
                    }
                    if (device.mode == "pair") {
                        CommonUtils.postDelayedOnMainThread(2000L, retryTask)
                        return
                    }
                    var message = ""
                    // Worked trace: direct mode, status 8, retryCount 4 becomes 5 and a retry is
                    // queued for 8 s; the next drop sees 5, fails this test and reaches close("ble
                    // error retryMax"). Modes other than pair and direct always close here.
                    if (device.retryCount < 5 && device.mode == "direct") {
                        device.retryCount++
                        if (DebugFlags.debug || DebugFlags.verbose) {
                            message = "retry Connect isNotSupport = " + device.notSupported
                            DebugLogger.print(StringUtils.withThread(message, " (", Thread.currentThread(), ")"))
                        }
                        // message stays empty unless a debug flag is set, so the sink receives an
                        // empty string in that case.
                        LogDispatcher.sink.invoke(LogLevel.DEBUG, message)
                        if (LogConfig.isEnabled()) {
                            StringUtils.logWithThread(
                                "retry Connect isNotSupport = " + device.notSupported,
                                " (", Thread.currentThread(), ")"
                            )
                        }
                        if (device.notSupported) {
                            CommonUtils.postDelayedOnMainThread(15000L, retryTask)
                            return
                        }
                        CommonUtils.postDelayedOnMainThread(8000L, retryTask)
                        return
                    }
                    if (DebugFlags.debug || DebugFlags.verbose) {
                        DebugLogger.print(
                            StringUtils.concat("retry Connect 移除并且进行重新连接 (", Thread.currentThread(), ")")
                        )
                        message = "retry Connect 移除并且进行重新连接"
                    }
                    LogDispatcher.sink.invoke(LogLevel.DEBUG, message)
                    if (LogConfig.isEnabled()) {
                        StringUtils.concat("retry Connect 移除并且进行重新连接 (", Thread.currentThread(), ")")
                    }
                    // Closing here is the end of the retry chain; the callback below then reports
                    // the drop.
                    device.close("ble error retryMax")
                }
            }
            (target as SelsariaDevice).callback?.onConnectionStateChanged(status, level)
        } else {
            // A successful connect resets retryCount, so the next drop in direct mode gets the
            // full five retries again.
            val session = target as SelsariaDevice
            session.retryCount = 0
            val client: SelsariaWrap? = session.client
            if (client != null) {
                val gattHolder: BtSessionHolder? = client.client
                if (gattHolder != null) {
                    // When a GATT holder exists, connected mirrors its protocol state; the cast
                    // throws if its protocol is not a SelsariaProtocol.
                    isConnected = (gattHolder.protocol as SelsariaProtocol).isConnected
                }
            }
            session.connected = isConnected
            (target as SelsariaDevice).callback?.onConnectionStateChanged(status, level)
        }
    }

    /**
     * Frame layout: bytes 2 and 4 hold length and rawLength, the compressed body runs from 6 to
     * length+6, then a two-byte package CRC and a two-byte message CRC follow. Example: length 20
     * needs exactly 30 bytes, body 6..26, package CRC 26..28, message CRC 28..30. The first two
     * bytes are not checked; the packet gets CmdPacket.HEADER instead.
     */
    fun handleCustomMessage(status: Int, level: Boolean, data: ByteArray?) {
        val session = target as SelsariaDevice
        val packet: CmdPacket?
        if (data != null && data.size > 10) {
            val length = ByteReader.readInt(2, data)
            val rawLength = ByteReader.readInt(4, data)
            val msgEnd = length + 6
            if (data.size == length + 10) {
                val msgData = data.copyOfRange(6, msgEnd)
                val crcSource = data.copyOfRange(2, msgEnd)
                val crcEnd = length + 8
                val packageCrc = data.copyOfRange(msgEnd, crcEnd)
                val realMsgCrc = data.copyOfRange(crcEnd, data.size)
                packet = CmdPacket(CmdPacket.HEADER, length, rawLength, msgData, packageCrc, crcSource, realMsgCrc)
            } else {
                packet = null
            }
        } else {
            packet = null
        }
        val jsonStr: String?
        if (packet != null) {
            val msgData = packet.msgData
            if (msgData.isEmpty() || msgData.size != packet.length) {
                val message: String
                if (!DebugFlags.debug && !DebugFlags.verbose) {
                    message = ""
                } else {
                    DebugLogger.print(
                        StringUtils.concat("getJsonStr:: 1.msgData empty or size error (", Thread.currentThread(), ")")
                    )
                    message = "getJsonStr:: 1.msgData empty or size error"
                }
                LogDispatcher.sink.invoke(LogLevel.ERROR, message)
                if (LogConfig.isEnabled()) {
                    StringUtils.concat("getJsonStr:: 1.msgData empty or size error (", Thread.currentThread(), ")")
                }
                jsonStr = null
            } else if (!Arrays.equals(Crc16.compute(packet.crcSource).toByteArray(), packet.packageCrc)) {
                val message: String
                if (!DebugFlags.debug && !DebugFlags.verbose) {
                    message = ""
                } else {
                    DebugLogger.print(StringUtils.concat("getJsonStr:: 2.packageCrc error (", Thread.currentThread(), ")"))
                    message = "getJsonStr:: 2.packageCrc error"
                }
                LogDispatcher.sink.invoke(LogLevel.ERROR, message)
                if (LogConfig.isEnabled()) {
                    StringUtils.concat("getJsonStr:: 2.packageCrc error (", Thread.currentThread(), ")")
                }
                jsonStr = null
            } else {
                var realMsgData: ByteArray? = null
                val rawLength = packet.rawLength
                // The lambda writes the captured var, so realMsgData holds whatever the last
                // onResult call passed.
                val onResult = { bytes: ByteArray? -> realMsgData = bytes }
                // Zstd decompression of the message body; a size mismatch yields no data
                try {
                    val output = ByteArrayOutputStream()
                    ZstdInputStream(ByteArrayInputStream(msgData)).use { stream ->
                        val buffer = ByteArray(8192)
                        // Reading stops once output grows past rawLength or the stream ends, and
                        // only an exact size match is accepted. Example: rawLength 100 with 100
                        // bytes decompressed passes; 120 bytes fails. A negative rawLength never
                        // enters the loop and always fails.
                        while (output.size() <= rawLength) {
                            val read = stream.read(buffer)
                            if (read < 0) {
                                break
                            }
                            output.write(buffer, 0, read)
                        }
                    }
                    if (rawLength >= 0 && output.size() == rawLength) {
                        onResult(output.toByteArray())
                    } else {
                        onResult(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    val message: String
                    if (!DebugFlags.debug && !DebugFlags.verbose) {
                        message = ""
                    } else {
                        DebugLogger.print(StringUtils.concat("deCompress:: 解压异常 (", Thread.currentThread(), ")"))
                        message = "deCompress:: 解压异常"
                    }
                    LogDispatcher.sink.invoke(LogLevel.ERROR, message)
                    if (LogConfig.isEnabled()) {
                        StringUtils.concat("deCompress:: 解压异常 (", Thread.currentThread(), ")")
                    }
                    onResult(null)
                }
                val realMsg = realMsgData
                if (realMsg == null) {
                    val message: String
                    if (!DebugFlags.debug && !DebugFlags.verbose) {
                        message = ""
                    } else {
                        DebugLogger.print(
                            StringUtils.concat(
                                "getJsonStr:: 3.realMsgData empty or size error (", Thread.currentThread(), ")"
                            )
                        )
                        message = "getJsonStr:: 3.realMsgData empty or size error"
                    }
                    LogDispatcher.sink.invoke(LogLevel.ERROR, message)
                    if (LogConfig.isEnabled()) {
                        StringUtils.concat(
                            "getJsonStr:: 3.realMsgData empty or size error (", Thread.currentThread(), ")"
                        )
                    }
                    jsonStr = null
                } else if (Arrays.equals(Crc16.compute(realMsg).toByteArray(), packet.realMsgCrc)) {
                    jsonStr = String(realMsg, Charsets.UTF_8)
                } else {
                    val message: String
                    if (!DebugFlags.debug && !DebugFlags.verbose) {
                        message = ""
                    } else {
                        DebugLogger.print(
                            StringUtils.concat("getJsonStr:: 4.realMsgCrc error (", Thread.currentThread(), ")")
                        )
                        message = "getJsonStr:: 4.realMsgCrc error"
                    }
                    LogDispatcher.sink.invoke(LogLevel.ERROR, message)
                    if (LogConfig.isEnabled()) {
                        StringUtils.concat("getJsonStr:: 4.realMsgCrc error (", Thread.currentThread(), ")")
                    }
                    jsonStr = null
                }
            }
        } else {
            jsonStr = null
        }
        Logger.log(4, "1.handleCustomMsg:: type $status, 解密后的数据 = $jsonStr", session.logTag, null)

        // Every framing, CRC or decompression failure ends here, with only the log lines above.
        if (jsonStr == null) {
            return
        }
        // Gson parses the JSON as BtReceiveCmd with an Any type argument; any parse error is
        // logged and gives null, which ends the method.
        val protocolCmd: BtReceiveCmd<*>? = try {
            val parsed: Any? = if (BtReceiveCmd::class.java as Class<*> == String::class.java) {
                jsonStr
            } else {
                val type: Type = TypeToken.getParameterized(BtReceiveCmd::class.java, Any::class.java).type
                AppGlobals.gson.fromJson<Any>(jsonStr, type)
            }
            parsed as BtReceiveCmd<*>?
        } catch (throwable: Throwable) {
            if (DebugFlags.debug || DebugFlags.verbose) {
                throwable.printStackTrace()
            }
            val message: String
            if (!DebugFlags.debug && !DebugFlags.verbose) {
                message = ""
            } else {
                DebugLogger.print(
                    StringUtils.concat("getBtDeviceProtocolCmd:: 蓝牙协议解析错误  (", Thread.currentThread(), ")")
                )
                message = "getBtDeviceProtocolCmd:: 蓝牙协议解析错误 "
            }
            LogDispatcher.sink.invoke(LogLevel.ERROR, message)
            if (LogConfig.isEnabled()) {
                StringUtils.concat("getBtDeviceProtocolCmd:: 蓝牙协议解析错误  (", Thread.currentThread(), ")")
            }
            null
        }
        if (protocolCmd == null) {
            return
        }
        val mac = session.address
        // Status 1000 skips the validity check; every other status needs isValid().
        if (status != 1000 && !protocolCmd.isValid()) {
            Logger.log(Log.WARN,
                StringUtils.concat("handleCustomMsg:: 接受到不合法的指令信息 mac = ", mac, " jsonStr = ", jsonStr),
                session.logTag, null
            )
            return
        }
        // Each pending entry is a Pair of the BtCmdWrap and a callback taking (send-result flag,
        // success, command JSON); its Boolean? return is used only on the receipt path below.
        val pending = SelsariaDevice.pendingCommands
        // Status 1000 is the send-result path: the command id is looked up and its wrap decides
        // whether the entry stays.
        if (status == 1000) {
            val pair = pending[protocolCmd.cmdId] as Pair<*, *>?
            if (pair != null) {
                val callback = pair.second as ((Boolean, Boolean, String?) -> Boolean?)?
                val wrap = pair.first as BtCmdWrap
                Logger.log(
                    4,
                    "3.handleCustomMsg:: needRecieve " + wrap.needReceive + ", timeout:" + wrap.timeout +
                        ", pairCb:" + (callback != null) + ",{" + System.identityHashCode(callback) + "}",
                    session.logTag, null
                )
                // Three outcomes: no receipt needed, so report and remove; sent and a receipt
                // expected, so keep the entry, queue DispatchTask with the pair after timeout ms
                // when timeout is above zero, and report success; send failed, so report failure
                // and remove.
                if (!wrap.needReceive) {
                    callback?.invoke(true, level, wrap.jsonStr)
                    pending.remove(wrap.cmdId)
                } else if (level) {
                    Logger.log(4, "3.handleCustomMsg:: 发送消息成功，但需要等待回执，此处默认等待", session.logTag, null)
                    if (wrap.timeout > 0L) {
                        CommonUtils.postDelayedOnMainThread(wrap.timeout, DispatchTask(pair, 18))
                    }
                    callback?.invoke(true, true, wrap.jsonStr)
                } else {
                    callback?.invoke(true, false, wrap.jsonStr)
                    pending.remove(wrap.cmdId)
                }
            }
            // Status 1000 always stops here, whether or not an entry was found.
            return
        }
        val deviceInfo = session.mqttDeviceInfo
        if (protocolCmd.isReceiptCmd()) {
            Logger.log(
                4,
                StringUtils.concat("4.handleCustomMsg:: 接受到的回执消息 mac = ", mac, " ", jsonStr),
                session.logTag, null
            )
            // When the parse does not give a BtReceipt, or it has no cmdId, the empty string is
            // used as the key and usually finds no entry.
            val receipt = BtCommandUtils.parseCommand(null, jsonStr) as? BtWTCmdData.BtReceipt
            val cmdId = receipt?.cmdId ?: ""
            val pair = pending[cmdId] as Pair<*, *>?
            val callback = pair?.second as ((Boolean, Boolean, String?) -> Boolean?)?
            val needReceive = (pair?.first as BtCmdWrap?)?.needReceive
            val timeout = (pair?.first as BtCmdWrap?)?.timeout
            val hasCallback = pair?.second != null
            val identityHashCode = System.identityHashCode(callback)
            Logger.log(
                4,
                StringUtils.concat(
                    StringBuilder("3.handleCustomMsg:: ").append(cmdId).append(", ").append(needReceive)
                        .append(", ").append(timeout).append(", pairCb:").append(hasCallback).append(",{"),
                    identityHashCode, "}"
                ),
                session.logTag, null
            )
            // The device id is attached before re-serialising so the callback gets JSON that
            // carries it; if Gson fails, the raw jsonStr, which lacks it, is passed instead.
            protocolCmd.deviceId = deviceInfo?.deviceId
            val cmdJson: String? = try {
                AppGlobals.gson.toJson(protocolCmd)
            } catch (throwable: Throwable) {
                if (DebugFlags.debug || DebugFlags.verbose) {
                    throwable.printStackTrace()
                }
                null
            }
            val ignoreRemove = callback?.invoke(false, level, cmdJson ?: jsonStr)
            Logger.log(
                4, "4.handleCustomMsg:: 添加deviceId后的 ignoreRemove:$ignoreRemove json= $jsonStr",
                session.logTag, null
            )
            // A callback returning true keeps the entry for later receipts; false, or null when
            // there is no callback, removes it. Removing a key that is absent changes nothing.
            if (ignoreRemove == null || ignoreRemove == false) {
                pending.remove(cmdId)
            }
            return
        }
        val deviceId = deviceInfo?.deviceId
        // Messages that are not receipts are dropped unless the session has a non-blank device id.
        if (deviceId == null || deviceId.isBlank()) {
            Logger.log(Log.WARN, "handleCustomMsg:: deviceId 为空", session.logTag, null)
            return
        }
        Logger.log(
            4,
            StringUtils.concat("handleCustomMsg:: mac = ", mac, " 此处是收到设备发送的非回执类信息 jsonStr = ", jsonStr),
            session.logTag, null
        )
        // Already checked non-null just above.
        val targetDeviceId = deviceInfo?.deviceId!!
        val message = JSONObject(jsonStr)
        // org.json's getString returns any present value as text, so an object in cmdData arrives
        // as its JSON text and a JSON null arrives as the string "null".
        val cmdType = if (message.has("cmdType")) message.getString("cmdType") else null
        val cmdData = if (message.has("cmdData")) message.getString("cmdData") else null
        // Parsed again on its own; a failure only leaves cmd null, and processing goes on with a
        // null command JSON.
        val cmd: BtReceiveCmd<*>? = try {
            val parsed: Any? = if (BtReceiveCmd::class.java as Class<*> == String::class.java) {
                jsonStr
            } else {
                val type: Type = TypeToken.getParameterized(BtReceiveCmd::class.java, Any::class.java).type
                AppGlobals.gson.fromJson<Any>(jsonStr, type)
            }
            parsed as BtReceiveCmd<*>?
        } catch (throwable: Throwable) {
            if (DebugFlags.debug || DebugFlags.verbose) {
                throwable.printStackTrace()
            }
            val logMessage: String
            if (!DebugFlags.debug && !DebugFlags.verbose) {
                logMessage = ""
            } else {
                DebugLogger.print(
                    StringUtils.concat("getBtDeviceProtocolCmd:: 蓝牙协议解析错误  (", Thread.currentThread(), ")")
                )
                logMessage = "getBtDeviceProtocolCmd:: 蓝牙协议解析错误 "
            }
            LogDispatcher.sink.invoke(LogLevel.ERROR, logMessage)
            if (LogConfig.isEnabled()) {
                StringUtils.concat("getBtDeviceProtocolCmd:: 蓝牙协议解析错误  (", Thread.currentThread(), ")")
            }
            null
        }
        cmd?.deviceId = targetDeviceId
        if (cmdType != null) {
            val knownType = DeviceTypes.getKeysByPrefix(cmdType)
            // The status-report branch runs only when the key set found for cmdType has
            // statusReportKey exactly equal to cmdType.
            if (knownType != null && knownType.statusReportKey == cmdType) {
                if (cmdData == null) {
                    return
                }
                val normalized = cmdData.trim().lowercase(Locale.ROOT)
                // Catches a JSON null in cmdData, which getString turned into "null", as well as a
                // literal "null" string.
                if (normalized == "null") {
                    return
                }
                val cmdJson: String? = if (cmd != null) {
                    try {
                        AppGlobals.gson.toJson(cmd)
                    } catch (throwable: Throwable) {
                        if (DebugFlags.debug || DebugFlags.verbose) {
                            throwable.printStackTrace()
                        }
                        null
                    }
                } else {
                    null
                }
                // Reports for devices that isDeviceBound rejects are dropped without notifying
                // anyone.
                if (!BtCommandUtils.isDeviceBound(targetDeviceId)) {
                    Logger.log(
                        6,
                        "FromDeviceMsgParse handle ::2.1 当前设备不再列表中或已经被抢绑，不通知不处理",
                        null, null
                    )
                    return
                }
                // A cmdId is required because it is the key used to record which reports were
                // already handled.
                val cmdId = if (message.has("cmdId")) message.getString("cmdId") else null
                if (cmdId == null) {
                    return
                }
                val probeStates = DeviceListManager.deviceHelper
                // Only a true result suppresses the update; false or null lets it through.
                val enableSend = probeStates.checkAndRecordCmdId(cmdId) != true
                val payload = JSONObject(cmdData)
                val probes = if (payload.has("probes")) payload.getString("probes") else null
                // getInt throws JSONException for values that cannot be read as numbers, and
                // nothing here catches it, so the exception leaves handleCustomMessage.
                val batteryValue = if (payload.has("batteryValue")) payload.getInt("batteryValue") else null
                val errorCode = if (payload.has("errorCode")) payload.getInt("errorCode") else null
                val globalStatus = if (payload.has("globalStatus")) payload.getString("globalStatus") else null
                val connectStatus = if (payload.has("connectStatus")) payload.getString("connectStatus") else null
                val probeList: Any? = if (probes != null) {
                    if (List::class.java as Class<*> == String::class.java) {
                        probes as Any as MutableList<*>
                    } else {
                        // Gson turns the probes text into a list using MqttProbeStatListToken's
                        // type.
                        AppGlobals.gson.fromJson<Any>(probes, MqttProbeStatListToken().type)
                    }
                } else {
                    null
                }
                // The Quintuple only groups the five fields; the first one is cast unchecked to a
                // list of MqttProbeStatBean when passed on.
                val quintuple = Quintuple(probeList, batteryValue, errorCode, globalStatus, connectStatus)
                Logger.log(6, "FromDeviceMsgParse handle ::2.2 是否已执行 isEnableSend = $enableSend", null, null)
                // When allowed, the helper is updated first and then the command is posted to
                // LiveData; cmdJson may be null there.
                if (enableSend) {
                    probeStates.onProbeStatusUpdate(
                        targetDeviceId, quintuple.first as List<MqttProbeStatBean>?, quintuple.second, quintuple.third,
                        quintuple.fourth, quintuple.fifth
                    )
                    LiveDataUtils.post(
                        BtCommandUtils.cmdLiveData,
                        ReduceBean.CmdTypeDataBean(cmdJson, targetDeviceId, cmdType)
                    )
                }
                // Status reports always stop here, so they never reach the literal name matches
                // below.
                return
            }
        }
        // These are matched by literal name, for types that are not a status report.
        if (cmdType != null) {
            // Any cmdType not listed is ignored.
            when (cmdType) {
                "device:user:unbind" -> {
                    // Unbinding runs as a coroutine on the main scope and is not awaited.
                    CoroutineLauncher.launch(AppGlobals.mainScope) { unbindDevice(targetDeviceId) }
                }
                "BT:Probe:List" -> {
                    val cmdJson: String? = if (cmd != null) {
                        try {
                            AppGlobals.gson.toJson(cmd)
                        } catch (throwable: Throwable) {
                            if (DebugFlags.debug || DebugFlags.verbose) {
                                throwable.printStackTrace()
                            }
                            null
                        }
                    } else {
                        null
                    }
                    // Falls back to the raw jsonStr when the command could not be parsed or
                    // re-serialised.
                    LiveDataUtils.post(
                        BtCommandUtils.cmdLiveData,
                        ReduceBean.CmdTypeDataBean(cmdJson ?: jsonStr, targetDeviceId, cmdType)
                    )
                }
                "BT:WIFI:List" -> {
                    val wifiLiveData = BtCommandUtils.wifiListLiveData
                    // A missing cmdData still posts a success, with a null list.
                    val list: List<*>? = if (cmdData == null) {
                        null
                    } else {
                        val listType = WifiBeanListType()
                        if (List::class.java as Class<*> == String::class.java) {
                            cmdData as Any as List<*>
                        } else {
                            AppGlobals.gson.fromJson<List<*>>(cmdData, listType)
                        }
                    }
                    LiveDataUtils.postSuccess(wifiLiveData, list)
                }
                "device:setting:modify" -> {
                    // The raw cmdData text, possibly null, is handed to modifyDeviceSetting in a
                    // coroutine that is not awaited.
                    CoroutineLauncher.launch(AppGlobals.mainScope) { modifyDeviceSetting(cmdData) }
                }
                else -> Unit
            }
        }
    }

    /**
     * On success the listener hears true, and direct mode also queues RetryTask(parent, 1) after
     * 500 ms. On failure with needEncrypt true, the first attempt sets secureRequested and asks
     * the GATT holder to negotiate security, reporting false only when there is no connected
     * holder. A later failure reports false at once. Failure without needEncrypt reports nothing.
     */
    fun onPrepared(handshakeSuccess: Boolean) {
        val parent = target as SelsariaDevice
        val message = "on Prepared:: 加密结果 = $handshakeSuccess 是否需要加密 = ${parent.client?.needEncrypt} mode = ${parent.mode}"
        val tag = parent.logTag
        // Stays null when there is no client, and then no callback fires on this attempt.
        var securityStarted: Boolean? = null
        Logger.log(4, message, tag, null)
        var isConnected = true
        if (handshakeSuccess) {
            if (parent.mode == "direct") {
                CommonUtils.postDelayedOnMainThread(500L, RetryTask(parent, 1))
            }
            parent.callback?.onPrepared(true)
        } else if (parent.client?.needEncrypt == true) {
            // secureRequested is cleared only by the disconnect path, so negotiation is requested
            // at most once per connection.
            if (!parent.secureRequested) {
                parent.secureRequested = true
                val client: SelsariaWrap? = parent.client
                if (client != null) {
                    val gattHolder: BtSessionHolder? = client.client
                    if (gattHolder == null || !(gattHolder.protocol as SelsariaProtocol).isConnected) {
                        // No holder, or a holder whose protocol is not connected, counts as
                        // failure, and no negotiation is attempted.
                        isConnected = false
                    } else {
                        gattHolder.negotiateSecurity()
                    }
                    securityStarted = isConnected
                }
                if (securityStarted == false) {
                    parent.callback?.onPrepared(false)
                }
            } else {
                parent.callback?.onPrepared(false)
            }
        }
    }

}
