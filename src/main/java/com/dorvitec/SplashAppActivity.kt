package com.dorvitec

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.core.CacheTableRepository
import app.device2.UserSettings
import app.dialog.OverHeatActivity
import app.log.MediaPipeline
import app.options.MmkvOptions
import app.region.RegionManager
import app.splash.SplashScreenHelper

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
        // Android 12 (API 31) and above use SplashScreenHelper. Older versions use MediaPipeline.
        val implementation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreenHelper(this)
        } else {
            MediaPipeline(this)
        }
        // The splash is initialised before super.onCreate(). The keep-on-screen condition is set
        // only after it.
        implementation.initSplashScreen()
        super.onCreate(bundle)
        implementation.setKeepOnScreenCondition(MmkvOptions(25))
        // On first launch, the unit settings follow the region. The US region gets Fahrenheit,
        // inches and ounces, and every other region gets all three off.
        if (UserSettings.firstLaunch) {
            val isUsRegion = RegionManager.getInstance().isUsRegion
            UserSettings.setFahrenheit(isUsRegion)
            UserSettings.setLengthUnitInch(isUsRegion)
            UserSettings.setWeightOunce(isUsRegion)
        }
        CacheTableRepository.handleIntent(this, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This repeats the first-launch defaults, so an intent delivered to a running instance
        // applies them the same way.
        if (UserSettings.firstLaunch) {
            val isUsRegion = RegionManager.getInstance().isUsRegion
            UserSettings.setFahrenheit(isUsRegion)
            UserSettings.setLengthUnitInch(isUsRegion)
            UserSettings.setWeightOunce(isUsRegion)
        }
        CacheTableRepository.handleIntent(this, intent)
    }

    companion object {
        const val REQUEST_CODE: Int = 0
    }
}
