/*
 * Saves the history entry's first set parameter as a custom preset. It builds an ApiPresetsBean
 * from that parameter's temperature and time plus the entry's device model, and passes it to
 * ActivityLauncher.openUrl through ActionLambda 11. The click is tracked and the parent sheet
 * dismissed only when such a parameter exists; otherwise the sheet stays open.
 */
package app.selterex

import app.time.trackClick
import app.time.trackViewClick
import android.view.View
import android.widget.LinearLayout
import app.fragment.actions.ActionLambda
import app.image2.ActivityLauncher
import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.api.bean.ApiPresetsBean

class SaveCustomPresetClickHandler(
    private val fragment: SelteRexActionsFragment,
    private val layout: LinearLayout?
) : (View) -> Unit {

    override fun invoke(view: View) {
        val n = fragment.historyBean
        if (n != null) {
            val set = n.cookParam
            // A null or empty setParams list is tolerated.
            val setParamsBean: ApiHistoryBean.SetParam? = set?.setParams?.firstOrNull()
            if (setParamsBean != null) {
                val apiPresetsBean = ApiPresetsBean().apply {
                    targetCookTemp = "" + setParamsBean.setTemperature
                    targetCookSec = "" + setParamsBean.setTime
                    deviceModel = n.deviceModel
                }
                val lambda = ActionLambda(11, layout, apiPresetsBean)
                // The first argument joins seconds, temperature, cooking mode and device model in
                // that order, with cookingMode left at the value ApiPresetsBean starts with.
                ActivityLauncher.openUrl(
                    apiPresetsBean.targetCookSec + apiPresetsBean.targetCookTemp + apiPresetsBean.cookingMode + apiPresetsBean.deviceModel,
                    lambda
                )
                view.trackViewClick("savetocustom_click")
                SelteRexActionsFragment.Companion.dismissParentSheet(fragment)
            }
        }
    }
}
