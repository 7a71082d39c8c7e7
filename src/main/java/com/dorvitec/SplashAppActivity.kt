package com.dorvitec

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.core.CacheTableRepository
import app.device2.UserSettings
import app.dialog.OverHeatActivity
import app.options.MmkvOptions
import app.region.RegionManager

class SplashAppActivity : OverHeatActivity() {
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val linearLayout = LinearLayout(layoutInflater.context)
        linearLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return linearLayout
    }

    public override fun onCreate(bundle: Bundle?) {
        // The splash library uses the platform splash screen on Android 12 (API 31) and above, and
        // its own on older versions.
        // The splash is initialised before super.onCreate(). The keep-on-screen condition is set
        // only after it.
        val implementation = installSplashScreen()
        super.onCreate(bundle)
        implementation.setKeepOnScreenCondition(MmkvOptions<Unit>(25))
        // On first launch, the unit settings follow the region. The US region gets Fahrenheit,
        // inches and ounces, and every other region gets all three off.
        if (UserSettings.firstLaunch) {
            val isUsRegion = RegionManager.instance.isUsRegion()
            UserSettings.isFahrenheit = isUsRegion
            UserSettings.isInchUnit = isUsRegion
            UserSettings.isWeightOunce = isUsRegion
            // Later starts keep the units the user chose.
            UserSettings.firstLaunch = false
        }
        CacheTableRepository.handleIntent(this, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This repeats the first-launch defaults, so an intent delivered to a running instance
        // applies them the same way.
        if (UserSettings.firstLaunch) {
            val isUsRegion = RegionManager.instance.isUsRegion()
            UserSettings.isFahrenheit = isUsRegion
            UserSettings.isInchUnit = isUsRegion
            UserSettings.isWeightOunce = isUsRegion
        }
        CacheTableRepository.handleIntent(this, intent)
    }

    companion object {
        const val REQUEST_CODE: Int = 0
    }
}
