/*
 * Reads typed values out of a list of dictionary entries whose dictValue is a Gson-parsed tree of
 * lists and LinkedTreeMaps. Each getter first finds its entry by dictKey through findDictBean,
 * then casts the value to the shape it expects. A missing entry or a value of another shape yields
 * null, or "0" for the inch lookup.
 */
package app.device4

import android.net.Uri
import com.google.gson.internal.LinkedTreeMap
import com.dorvitec.api.bean.AFModel
import com.dorvitec.api.bean.ApiDictBean

object DictUtils {

    fun getCookingModes(
        cookingModeList: List<ApiDictBean>?,
        afModel: AFModel
    ): LinkedHashMap<Int, String>? {
        // The key depends only on the model: AF04 has its own table, and every other model shares
        // the airchef one.
        val bean = findDictBean(
            if (afModel == AFModel.AF04) {
                "AF04_cooking_mode"
            } else {
                "airchef_cooking_mode"
            },
            cookingModeList
        ) ?: return null
        val value = bean.dictValue as? List<*> ?: return null
        value as List<LinkedTreeMap<String, Any?>>
        val temp = LinkedHashMap<Int, String>()
        for (item in value) {
            val cookingMode = item["cookingMode"]?.toString()?.toDouble()?.toInt()
            val modeName = item["modeName"]?.toString()
            if (cookingMode != null && modeName != null) {
                // A repeated cookingMode replaces the earlier name but keeps its first position in
                // the map. An empty list gives an empty map, not null.
                temp[cookingMode] = modeName
            }
        }
        return temp
    }

    fun getBluetoothUrl(type: String, model: String?, list: List<ApiDictBean>?): String? {
        val value = findDictBean("bind_device", list)?.dictValue as? LinkedTreeMap<String, Any?>
        val bluetoothMap = value?.get("bluetooth") as? LinkedTreeMap<String, String> ?: return null
        for ((key, dictValue) in bluetoothMap) {
            if (key == type) {
                var url = dictValue
                if (!model.isNullOrEmpty()) {
                    // With model "M1", a stored URL that has no query comes back with
                    // "?deviceModel=M1" appended. A null or empty model returns the stored URL
                    // unchanged.
                    url = Uri.parse(dictValue).buildUpon()
                        .appendQueryParameter("deviceModel", model).toString()
                }
                return url
            }
        }
        return null
    }

    fun findDictBean(key: String, list: List<ApiDictBean>?): ApiDictBean? {
        if (list == null) {
            return null
        }

        // The first match wins, so entries later in the list that share a dictKey are never
        // returned.
        for (bean in list) {
            if (bean.dictKey == key) {
                return bean
            }
        }

        return null
    }

    fun getInchToCmValue(key: String?, list: List<ApiDictBean>?): String {
        val map = findDictBean("inch_to_cm", list)?.dictValue as? LinkedTreeMap<String?, String>
        // A missing entry, a missing key and a null key all give "0".
        return map?.get(key) ?: "0"
    }

    fun findDictValue(
        list: List<ApiDictBean>?,
        distKey: String,
        firstLevelKey: String,
        secondLevelKey: String?
    ): String? {
        val level = findDictBean(distKey, list)?.dictValue as? LinkedTreeMap<String, Any?>
        val levelData = level?.get(firstLevelKey)
        if (secondLevelKey == null) {
            // Without a second-level key, the first-level value is turned into text as it is. An
            // absent value becomes the text "null", not null.
            return levelData.toString()
        }

        val value = levelData as? LinkedTreeMap<String, String> ?: return null
        for (entry in value) {
            if (entry.key == secondLevelKey) {
                return entry.value.toString()
            }
        }

        return null
    }

}
