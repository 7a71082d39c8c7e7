/*
 * Exposes app-wide settings as properties delegated to keyedDefault, each with a default value and
 * a key string. The three unit flags default to whether the region is the US. Each has a private
 * backing property, a lazily built LiveData from StateProvider, and a public setter that writes
 * the backing value and then pushes it to the LiveData. applySettings maps a server settings bean
 * onto those setters.
 */
package app.device2

import androidx.lifecycle.MutableLiveData
import app.region.RegionManager
import app.viewmodel.keyedDefault
import com.dorvitec.api.bean.ApiEnvBean
import com.dorvitec.api.bean.ApiUserSettingBean
import state.cache.LiveDataUtils

object UserSettings {

    val instance = this

    var currentEnv: ApiEnvBean by keyedDefault(ApiEnvBean("", "", "", "", ""),
        "TyphurOkHttpApi_env")

    var firstLaunch: Boolean by keyedDefault(true, "firstLaunch")
    var saveEmail: String by keyedDefault("", "saveEmail")
    var targetTemp: String by keyedDefault("0", "targetTemp")
    var privacyStatementVersion: Float by keyedDefault(1.0f, "privacyStatementVersion")
    var userAgreementVersion: Float by keyedDefault(1.0f, "userAgreementVersion")
    private var newFeatureAlert: Int by keyedDefault(0, "newFeatureAlert")

    /**
     * A true value means inch. The unit text getters derive their labels from these flags.
     */
    private var _lengthUnit: Boolean by keyedDefault(RegionManager.instance.isUsRegion(), "lengthUnit")
    //false metric
    val lengthUnitLiveData = lazy(StateProvider.lengthUnitLiveData)
    var isInchUnit: Boolean
        get() = _lengthUnit
        set(value) {
            // The order matters: the backing value is written before .value may create the
            // LiveData, so both the seed and setSuccess carry the new value.
            _lengthUnit = value
            LiveDataUtils.setSuccess(lengthUnitLiveData.value, value)
        }

    fun getLengthUnitText(): String = if (isInchUnit) "inch" else "cm"

    private var _temperatureUnit: Boolean by keyedDefault(RegionManager.instance.isUsRegion(), "temperature")
    private val temperatureUnitLiveData = lazy(StateProvider.temperatureUnitLiveData)

    /**
     * Reading this creates the temperature LiveData if it does not exist yet.
     */
    val temperatureLiveData: MutableLiveData<Any?>
        get() = temperatureUnitLiveData.value

    var isFahrenheit: Boolean
        get() = _temperatureUnit
        set(value) {
            _temperatureUnit = value
            LiveDataUtils.setSuccess(temperatureLiveData,value)
        }

    fun getTemperatureUnitText(): String = if (isFahrenheit) "F" else "C"

    private var _weightUnit: Boolean by keyedDefault(RegionManager.instance.isUsRegion(), "weightUnit")
    val weightUnitLiveData = lazy(StateProvider.weightUnitLiveData)
    var isWeightOunce: Boolean
        get() = _weightUnit
        set(value) {
            _weightUnit = value
            LiveDataUtils.setSuccess(weightUnitLiveData.value, value)
        }

    fun getWeightUnitText(): String = if (_weightUnit) "oz" else "g"

    var lastCheckUpdateVersionCode: String by keyedDefault("", "lastCheckUpdateVersionCode")

    private var noTipUpgradeTaskIdList: ArrayList<String> by keyedDefault(ArrayList<String>(), "noTipUpgradeTaskIdList")

    private var hadRequestCameraPermission: Boolean by keyedDefault(false, "hadRequestCameraPermission")

    fun getCurrentEnv2(): ApiEnvBean {
        return currentEnv
    }

    /**
     * A null bean, or any value other than the exact strings, sets that flag to false. For
     * example, "F", "g" and null give Fahrenheit, grams and cm. Every assignment pushes to its
     * LiveData even if the value is unchanged.
     */
    fun applySettings(setting: ApiUserSettingBean?) {
        isFahrenheit = setting?.temperatureUnit == "F"
        isWeightOunce = setting?.weightUnit == "oz"
        isInchUnit = setting?.lengthUnit == "inch"
    }
}
