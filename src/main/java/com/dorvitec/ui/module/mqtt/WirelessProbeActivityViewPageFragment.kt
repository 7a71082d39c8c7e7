/*
 * Shows the live state of a wireless probe device, or a help panel when it has no probe data. Each
 * result arrives through showBean, which settles the model key (it may rewrite WT03 to oldWT03),
 * picks the device icon and fills up to four probe rows. When the result has no probes, it
 * switches to the cause panel. switchViewStub is the only place that records viewState and chooses
 * which panel is visible. Each help panel's ViewStub is inflated at most once, and its root is
 * kept in a field so that later switches only toggle visibility.
 */
package com.dorvitec.ui.module.mqtt

import app.time.logDebug
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.device2.DeviceListManager
import app.device2.UserSettings
import app.device3.DeviceModelCache
import app.mqtt.LiveDataObserver
import app.mqtt.MODEL_MAP_FACTORY
import app.mqtt.OverheatBindingProvider
import app.mqtt.PointViews
import app.mqtt.ProbeViewClickHandler
import app.mqtt.ProbeViews
import views.gone
import views.setOnClick
import views.visible
import app.viewmodel.lazyUnsafe
import com.dorvitec.api.bean.mqtt.MqttProbeStatBeanDetail
import com.dorvitec.module.android.mvvm.binding.MvvmBindingFragment
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentOverheatViewBinding
import lifecycle.SuccessCallback

class WirelessProbeActivityViewPageFragment : MvvmBindingFragment<FragmentOverheatViewBinding>(),
    SuccessCallback<WirelessOverheatBean> {
    var deviceId: String? = null
    /**
     * Drawable chosen in showBean from deviceModel and applied to the probe image of every bound
     * row; it stays null until the first showBean, and bindProbe then leaves the probe image
     * unchanged.
     */
    private var iconResId: Int? = null
    /**
     * Root of the inflated cause stub; null means the stub has not been inflated yet, and the five
     * avoid fields below follow the same rule for their own stubs.
     */
    var causeView: View? = null
    private var avoidWt03View: View? = null
    private var avoidWt03bView: View? = null
    private var avoidWt10View: View? = null
    private var avoidWt0108View: View? = null
    private var avoidWt0405View: View? = null

    /**
     * Last state passed to switchViewStub; null until the first switch, and showBean reads it to
     * avoid re-switching and to decide whether an empty result may replace the current panel.
     */
    private var viewState: String? = null

    /**
     * Besides the raw model from the data, this can hold oldWT03, a key that only showBean
     * produces; the icon, help icon and stateRules lookups all match against it.
     */
    var deviceModel: String? = null
    private var deviceName: String? = null

    /**
     * Each value comes from OverheatBindingProvider with a selector: 3, 1 and 0 give colours, and
     * 2 gives the probe row holders.
     */
    private val overheatColor by lazyUnsafe { OverheatBindingProvider(this, 3).invoke() as Int }
    private val overheatLabelColor by lazyUnsafe { OverheatBindingProvider(this, 1).invoke() as Int }
    private val normalColor by lazyUnsafe { OverheatBindingProvider(this, 0).invoke() as Int }
    @Suppress("UNCHECKED_CAST")
    private val probeViewHolders by lazyUnsafe { OverheatBindingProvider(this, 2).invoke() as List<ProbeViews> }

    /**
     * Runs for every delivered result. The model and serial must be settled before the icon is
     * chosen and before any cause panel is inflated, because both read deviceModel.
     */
    override fun showBean(data: WirelessOverheatBean) {
        val probeStats = data.probes
        deviceModel = data.deviceModel
        val deviceInfo = DeviceListManager.findDeviceInfo(data.deviceId)
        deviceName = deviceInfo?.deviceSn
        if (deviceModel == "WT03") {
            // a short serial or an 'A' at index 4 marks the older WT03 hardware
            var isNew = false
            // With no device info or no serial the model stays WT03. Example: the serial ABCDAXY
            // has 7 chars and an 'A' at index 4, so the model becomes oldWT03, while ABCDEXY stays
            // WT03.
            if (deviceName != null) {
                val charArray = deviceName!!.toCharArray()
                if (charArray.size > 5 && charArray[4] != 'A') {
                    isNew = true
                }
                if (!isNew) {
                    deviceModel = "oldWT03"
                }
            }
        }
        deviceId = data.deviceId
        DeviceModelCache.findByModel(data.deviceModel)

        // oldWT03 matches no branch here, so it gets the default device icon; WT05 reuses the WT04
        // drawable.
        iconResId = when (deviceModel) {
            "WT03" -> {
                R.drawable.tyb_device_wt03_m0
            }
            "WT04" -> {
                R.drawable.tyb_device_wt04_m0
            }
            "WT05" -> {
                R.drawable.tyb_device_wt04_m0
            }
            "WT10" -> {
                R.drawable.tyb_device_wt10_m0
            }
            else -> {
                R.drawable.tyb_device_default_device_l0
            }
        }

        if (!probeStats.isNullOrEmpty()) {
            // Skipping the switch when the host is already visible avoids calling the parent's
            // updateVisibility on every update.
            if (viewState != "overheatHost") {
                switchViewStub("overheatHost")
            }
            // Single-probe devices use only the first row. They bind with index 0, which matches
            // no channel image, and with iconProbe true, which hides the channel image.
            if (data.isSingleProbe) {
                binding.probeLayout1.root.visible()
                binding.probeLayout2.root.gone()
                binding.probeLayout3.root.gone()
                binding.probeLayout4.root.gone()
                bindProbe(probeViewHolders[0], probeStats[0], 0, true)
                binding.tvTitle.text = getString(R.string.home_body_temperature_title)
                binding.tvSubtitle.setText(R.string.home_body_temperature)
            } else {
                // Up to four probes are bound in list order, and any beyond the fourth are
                // ignored. Example: 3 stats bind rows 0-2, show layouts 1-3 and hide layout 4.
                val size = probeStats.size
                val showSecondLine: Boolean
                val showThirdLine: Boolean
                val showFourthLine: Boolean
                binding.probeLayout1.root.visible()
                // The row position comes from list order, but the channel image comes from each
                // stat's own probeIndex.
                bindProbe(probeViewHolders[0], probeStats[0], probeStats[0].probeIndex, false)
                if (size > 1) {
                    bindProbe(probeViewHolders[1], probeStats[1], probeStats[1].probeIndex, false)
                    if (size > 2) {
                        bindProbe(probeViewHolders[2], probeStats[2], probeStats[2].probeIndex, false)
                        if (size > 3) {
                            bindProbe(probeViewHolders[3], probeStats[3], probeStats[3].probeIndex, false)
                            showFourthLine = true
                            showThirdLine = true
                            showSecondLine = true
                        } else {
                            showFourthLine = false
                            showThirdLine = true
                            showSecondLine = true
                        }
                    } else {
                        showFourthLine = false
                        showThirdLine = false
                        showSecondLine = true
                    }
                } else {
                    showFourthLine = false
                    showThirdLine = false
                    showSecondLine = false
                }
                if (showSecondLine) {
                    binding.probeLayout2.root.visible()
                } else {
                    binding.probeLayout2.root.gone()
                }
                if (showThirdLine) {
                    binding.probeLayout3.root.visible()
                } else {
                    binding.probeLayout3.root.gone()
                }
                if (showFourthLine) {
                    binding.probeLayout4.root.visible()
                } else {
                    binding.probeLayout4.root.gone()
                }
                // One probe in multi-probe mode names its channel in the title. Example:
                // probeIndex 2 is turned into the text 2 and substituted into the probe title
                // format.
                if (size > 1) {
                    binding.tvTitle.setText(R.string.home_body_temperature_pro)
                    binding.tvSubtitle.setText(R.string.home_check_temperature)
                } else {
                    binding.tvTitle.text =
                        String.format(getString(R.string.home_body_temperature_probe), "" + probeStats[0].probeIndex)
                    binding.tvSubtitle.setText(R.string.home_body_temperature)
                }
            }
        } else if (viewState == null || viewState == "overheatHost") {
            switchViewStub("viewStubCause")
        }
    }

    /**
     * Fills one row: the channel image, then six temperature points (the ambient value into
     * points[0], t1-t5 into points[1]-points[5]), so holder.points needs at least six entries.
     */
    private fun bindProbe(holder: ProbeViews, stat: MqttProbeStatBeanDetail, probeIndex: Int, iconProbe: Boolean) {
        val t1 = stat.t1Str
        val t2 = stat.t2Str
        val t3 = stat.t3Str
        val t4 = stat.t4Str
        val t5 = stat.t5Str
        // t1-t5 are read here only for this log line; the bindings below read the stat fields
        // again.
        logDebug("change one probe $t1 $t2 $t3 $t4 $t5")
        // probeIndex values outside 1-4 leave whatever channel image the row already had.
        when (probeIndex) {
            1 -> holder.indexImage.setImageResource(R.drawable.tyb_device_channel1)
            2 -> holder.indexImage.setImageResource(R.drawable.tyb_device_channel2)
            3 -> holder.indexImage.setImageResource(R.drawable.tyb_device_channel3)
            4 -> holder.indexImage.setImageResource(R.drawable.tyb_device_channel4)
        }
        val points = holder.points
        // Each value is split at its first '.'. Example: 36.5 puts 36 in firstText and .5 in
        // secondText.
        var i = stat.ambientStr.indexOf(".")
        points[0].tempBinding.firstText.text = stat.ambientStr.substring(0, i)
        points[0].tempBinding.secondText.text = stat.ambientStr.substring(i, stat.ambientStr.length)
        applyOverheatState(points[0], stat.ambientIsOverheat)

        i = stat.t1Str.indexOf(".")
        points[1].tempBinding.firstText.text = stat.t1Str.substring(0, i)
        points[1].tempBinding.secondText.text = stat.t1Str.substring(i, stat.t1Str.length)
        applyOverheatState(points[1], stat.t1IsOverheat)

        i = stat.t2Str.indexOf(".")
        points[2].tempBinding.firstText.text = stat.t2Str.substring(0, i)
        points[2].tempBinding.secondText.text = stat.t2Str.substring(i, stat.t2Str.length)
        applyOverheatState(points[2], stat.t2IsOverheat)

        i = stat.t3Str.indexOf(".")
        points[3].tempBinding.firstText.text = stat.t3Str.substring(0, i)
        points[3].tempBinding.secondText.text = stat.t3Str.substring(i, stat.t3Str.length)
        applyOverheatState(points[3], stat.t3IsOverheat)

        i = stat.t4Str.indexOf(".")
        points[4].tempBinding.firstText.text = stat.t4Str.substring(0, i)
        points[4].tempBinding.secondText.text = stat.t4Str.substring(i, stat.t4Str.length)
        applyOverheatState(points[4], stat.t4IsOverheat)

        i = stat.t5Str.indexOf(".")
        points[5].tempBinding.firstText.text = stat.t5Str.substring(0, i)
        points[5].tempBinding.secondText.text = stat.t5Str.substring(i, stat.t5Str.length)
        applyOverheatState(points[5], stat.t5IsOverheat)

        // The visibility is set after the channel image so that a single-probe row hides it
        // regardless of the index.
        holder.indexImage.visibility = if (iconProbe) View.GONE else View.VISIBLE
        iconResId?.let {
            holder.probeImage.setImageResource(it)
        }
    }

    /**
     * Marks one point as overheated or normal. The dot drawable, the label colour and all three
     * text parts change together, so a point never shows mixed colours.
     */
    private fun applyOverheatState(point: PointViews, isOverheat: Boolean) {
        if (isOverheat) {
            point.dot.setImageResource(R.drawable.tyb_device_red_point2)
            point.tTv.setTextColor(overheatLabelColor)
            point.tempBinding.firstText.setTextColor(overheatColor)
            point.tempBinding.secondText.setTextColor(overheatColor)
            // thirdText is coloured here even though bindProbe never sets its text.
            point.tempBinding.thirdText.setTextColor(overheatColor)
        } else {
            point.dot.setImageResource(R.drawable.tyb_device_grey_point2)
            point.tTv.setTextColor(normalColor)
            point.tempBinding.firstText.setTextColor(normalColor)
            point.tempBinding.secondText.setTextColor(normalColor)
            point.tempBinding.thirdText.setTextColor(normalColor)
        }
    }

    /**
     * Shared by every avoid stub, so each of their layouts must contain tv_onekeycheck and
     * btn_know; findViewById returns null otherwise and the setOnClick call would fail.
     */
    private fun bindStubClicks(root: View) {
        val recheckView = root.findViewById<View>(R.id.tv_onekeycheck)
        recheckView.setOnClick(null, ProbeViewClickHandler(this, 0))
        val knownView = root.findViewById<View>(R.id.btn_know)
        knownView.setOnClick(null, ProbeViewClickHandler(this, 1))
    }

    /**
     * Rules that showStatusInfo scans in map order; each key carries a Fahrenheit flag and a list
     * of model keys, and each value carries number and unit strings.
     */
    private val stateRules by lazyUnsafe(MODEL_MAP_FACTORY)

    /**
     * Registers an observer on the temperature setting, tied to this fragment's lifecycle, on each
     * call to this hook.
     */
    override fun onPageSaveState(bundle: Bundle?) {
        UserSettings.temperatureLiveData.observe(this, LiveDataObserver(ProbeViewClickHandler(this, 2)))
    }

    /**
     * Records the state first, so that viewState matches the panel even when the parent refresh
     * runs. An unknown state string is still recorded but changes no visibility.
     */
    fun switchViewStub(state: String) {
        viewState = state
        (this.parentFragment as WirelessProbeActivityFragment).updateVisibility(null)
        when (state) {
            "overheatHost" -> {
                binding.overheatHost.visible()
                causeView?.gone()
                avoidWt03View?.gone()
                avoidWt03bView?.gone()
                avoidWt10View?.gone()
                avoidWt0108View?.gone()
                avoidWt0405View?.gone()
            }

            "viewStubAvoidWt0108" -> {
                binding.overheatHost.gone()
                causeView?.gone()
                // A ViewStub can be inflated only once, so the cached root is the guard; click
                // wiring happens only on that first inflation.
                if (avoidWt0108View == null) {
                    val view = binding.viewStubAvoidWt0108.inflate()
                    bindStubClicks(view)
                    avoidWt0108View = view
                }
                avoidWt03View?.gone()
                avoidWt03bView?.gone()
                avoidWt10View?.gone()
                avoidWt0108View?.visible()
                avoidWt0405View?.gone()
            }

            "viewStubAvoidWt03" -> {
                binding.overheatHost.gone()
                causeView?.gone()
                if (avoidWt03View == null) {
                    val view = binding.viewStubAvoidWt03.inflate()
                    bindStubClicks(view)
                    avoidWt03View = view
                }
                avoidWt03View?.visible()
                avoidWt03bView?.gone()
                avoidWt10View?.gone()
                avoidWt0108View?.gone()
                avoidWt0405View?.gone()
            }

            "viewStubAvoidWt10" -> {
                binding.overheatHost.gone()
                causeView?.gone()
                if (avoidWt10View == null) {
                    val view =  binding.viewStubAvoidWt10.inflate()
                    bindStubClicks(view)
                    avoidWt10View = view
                }
                avoidWt03View?.gone()
                avoidWt03bView?.gone()
                avoidWt10View?.visible()
                avoidWt0108View?.gone()
                avoidWt0405View?.gone()
            }

            "viewStubAvoidWt03b" -> {
                binding.overheatHost.gone()
                causeView?.gone()
                if (avoidWt03bView == null) {
                    val view = binding.viewStubAvoidWt03b.inflate()

                    bindStubClicks(view)
                    avoidWt03bView = view
                }
                avoidWt03View?.gone()
                avoidWt03bView?.visible()
                avoidWt10View?.gone()
                avoidWt0108View?.gone()
                avoidWt0405View?.gone()
            }

            "viewStubAvoidWt0405" -> {
                binding.overheatHost.gone()
                causeView?.gone()
                if (avoidWt0405View == null) {
                    val view = binding.viewStubAvoidWt0405.inflate()
                    bindStubClicks(view)
                    avoidWt0405View = view
                }
                avoidWt03View?.gone()
                avoidWt03bView?.gone()
                avoidWt10View?.gone()
                avoidWt0108View?.gone()
                avoidWt0405View?.visible()
            }

            "viewStubCause" -> {
                binding.overheatHost.gone()
                // The help icon and status text are set only when the stub is first inflated, so a
                // later change of deviceModel does not update an already inflated cause panel.
                if (causeView == null) {
                    val view = binding.viewStubCause.inflate()
                    val recheckButton = view.findViewById<View>(R.id.btn_re_check)
                    recheckButton.setOnClick(null, ProbeViewClickHandler(this, 3))
                    // Unlike the device icon above, oldWT03 has its own help icon here.
                    val imageResId = when (deviceModel) {
                        "oldWT03" -> R.drawable.tyb_help_icon_oldwt03
                        "WT03" -> R.drawable.tyb_help_icon_wt03
                        "WT04" -> R.drawable.tyb_help_icon_wt04
                        "WT05" -> R.drawable.tyb_help_icon_wt04
                        "WT10" -> R.drawable.tyb_help_icon_wt10
                        else -> R.drawable.tyb_add_icon_defaults_device
                    }
                    view.findViewById<ImageView>(R.id.overheat_cause_icon).setImageResource(imageResId)
                    showStatusInfo(view)
                    causeView = view
                }
                causeView?.visible()
                avoidWt03View?.gone()
                avoidWt03bView?.gone()
                avoidWt10View?.gone()
                avoidWt0108View?.gone()
                avoidWt0405View?.gone()
            }
        }
    }

    /**
     * Fills the cause panel's three text views from the first rule that matches both the user's
     * unit setting and the current deviceModel; if no rule matches, the views keep their layout
     * text.
     */
    fun showStatusInfo(root: View) {
        for ((key, value) in stateRules) {
            // Rules for the other temperature unit are skipped, so a map holding both units shows
            // values in the user's chosen unit.
            if (key.isFahrenheit != UserSettings.isFahrenheit) continue
            if (key.deviceModelFakes.contains(deviceModel)) {
                val ambientTempText = value.interNum
                val ambientUnitText = value.interUnit
                val interAmbientText = value.ambNum
                val interAmbientBunitText = value.ambUnit
                val temperatureUnit = getString(R.string.home_ambient_temperature)
                val ambientTempStateDesc = getString(R.string.home_ambient_temperature_content)
                val interAmbientStateDesc = String.format(ambientTempStateDesc,
                    interAmbientText,
                    interAmbientBunitText)
                // The value format takes four arguments: interNum and interUnit first, then ambNum
                // and ambUnit.
                root.findViewById<TextView>(R.id.ambient_temperature_value_tv).text = String.format(temperatureUnit,
                    ambientTempText,
                    ambientUnitText,
                    interAmbientText,
                    interAmbientBunitText)
                // The ambient tip and the probe tip below share one content format, filled with
                // ambNum/ambUnit here and with interNum/interUnit below.
                root.findViewById<TextView>(R.id.ambient_temperature_content_tv).text = (getString(R.string.common_tips_title) + "\n" + interAmbientStateDesc)
                val probeTemperatureStateDesc = getString(R.string.home_ambient_temperature_content)
                val probeTemperatureDesc = String.format(probeTemperatureStateDesc, ambientTempText, ambientUnitText)
                root.findViewById<TextView>(R.id.probe_temperature_content_tv).text = (getString(R.string.overheat_cause_probe) + "\n" + probeTemperatureDesc)
                // Only the first matching rule is applied, so the map order decides between
                // overlapping rules.
                break
            }
        }
    }
}
