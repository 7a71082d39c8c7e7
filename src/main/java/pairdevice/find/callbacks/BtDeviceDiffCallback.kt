/*
 * Decides whether two list items count as the same during diffing. The type number given at
 * construction picks the rule: 0 for device beans, 1 for view-type beans, 2 for articles, 3 for
 * notifications, 4 for recipes, and any other value for presets.
 */
package pairdevice.find.callbacks

import app.adapter.ListDiffCallback
import com.dorvitec.api.bean.ApiArticleBean
import com.dorvitec.api.bean.ApiNotificationPageBean
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.api.bean.ApiRecipesBean
import com.dorvitec.api.bean.ViewTypeBean
import com.dorvitec.ui.module.pair_device.beans.BtDeviceBean

class BtDeviceDiffCallback(private val type: Int, oldList: List<Any>, newList: List<Any>) : ListDiffCallback(oldList, newList) {


    /**
     * Both items are cast to the bean class for the type, so a list holding another class throws a
     * ClassCastException. Types 0 and 1 rely only on the bean's own equals.
     */
    override fun areItemsEqual(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> (oldItem as BtDeviceBean) == newItem as BtDeviceBean
            1 -> (oldItem as ViewTypeBean) == newItem as ViewTypeBean
            // Articles match when they are equal, or when title, URL, published time and image URL
            // all agree, even if other fields differ.
            2 -> {
                (oldItem as ApiArticleBean) == (newItem as ApiArticleBean) ||
                        oldItem.title == (newItem as ApiArticleBean).title && oldItem.articleUrl == newItem.articleUrl && oldItem.publishedTime == newItem.publishedTime && oldItem.imageUrl == newItem.imageUrl
            }
            // Notifications and recipes compare only the listed fields, never equals. For example,
            // two recipes with the same id but different isFavorite values are unequal, so
            // toggling a favorite redraws that row.
            3 -> {
                (oldItem as ApiNotificationPageBean).notificationId == (newItem as ApiNotificationPageBean).notificationId && oldItem.title == newItem.title && oldItem.message == newItem.message && oldItem.createTime == newItem.createTime && oldItem.deviceModel == newItem.deviceModel
            }
            4 -> {
                (oldItem as ApiRecipesBean).recipeId == (newItem as ApiRecipesBean).recipeId && oldItem.isFavorite == newItem.isFavorite && oldItem.recipeName == newItem.recipeName && oldItem.isInvalidFlag == newItem.isInvalidFlag && oldItem.coverImgUrl == newItem.coverImgUrl
            }
            else -> {
                (oldItem as ApiPresetsBean) == (newItem as ApiPresetsBean) ||
                        oldItem.presetId == newItem.presetId && oldItem.presetName == newItem.presetName && oldItem.targetCookSec == newItem.targetCookSec && oldItem.targetCookTemp == newItem.targetCookTemp && oldItem.taste == newItem.taste && oldItem.deviceModel == newItem.deviceModel && oldItem.labelImgUrl == newItem.labelImgUrl
            }
        }
    }

}
