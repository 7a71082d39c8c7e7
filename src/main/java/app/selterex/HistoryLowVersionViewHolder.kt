/*
 * Binds an ApiHistoryBean into the history row used when the device model is unknown. It picks one
 * of two image views for the cooking picture and hides the other, or hides both when there is no
 * cooking data. It then fills the subtitle with either the manual-mode label or the data name, and
 * the title with the formatted stop time.
 */
package app.selterex

import androidx.appcompat.widget.AppCompatImageView
import app.image2.CommonUtils
import app.device4.formatDate
import app.ui.base.BaseBindingHolder
import views.ViewUtils
import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.HolderMineHistoryLowVersionBinding
import androidx.viewbinding.ViewBinding

class HistoryLowVersionViewHolder(binding: ViewBinding) : BaseBindingHolder(binding) {

    override fun bind(item: Any) {
        // Any item that is not an ApiHistoryBean throws here, so the adapter must only give this
        // holder history beans.
        val bean = item as ApiHistoryBean
        super.bind(bean)
        val cookingData = bean.cookingData

        // A missing cookingData counts as neither guide nor recipe.
        val isGuideData = cookingData?.isGuideDataType() ?: false
        val isRecipeData = cookingData?.isRecipeDataType() ?: false
        
        // Stays empty when cookingData is null or its dataName is null, which leaves the subtitle
        // blank.
        var title = ""
        val lowBinding = binding as HolderMineHistoryLowVersionBinding
        
        if (cookingData == null) {
            ViewUtils.hide(lowBinding.baseImageView)
            ViewUtils.hide(lowBinding.imageView)
        } else {
            // Recipe data uses the big picture, everything else the small one
            if (!isGuideData && isRecipeData) {
                ViewUtils.hide(lowBinding.baseImageView)
                val imageView: AppCompatImageView = lowBinding.imageView
                // Clearing first means a reused holder does not show the previous row's picture
                // while the new one loads.
                imageView.setImageDrawable(null)
                ViewUtils.show(imageView)
                CommonUtils.loadImageWithPlaceholder(imageView, cookingData.dataImgUrl, null)
            } else {
                ViewUtils.hide(lowBinding.imageView)
                val baseImageView: AppCompatImageView = lowBinding.baseImageView
                baseImageView.setImageDrawable(null)
                ViewUtils.show(baseImageView)
                CommonUtils.loadImageWithPlaceholder(baseImageView, cookingData.dataImgUrl, null)
            }
            
            // A manual cook always gets the fixed label, even when it has a dataName.
            if (cookingData.isManual()) {
                title = itemView.context.getString(R.string.history_manual_mode)
            } else {
                val dataName = cookingData.dataName
                if (dataName != null) {
                    title = dataName
                }
            }
        }

        // The subtitle carries the name and the title carries the stop time.
        lowBinding.subtitleText.setText(title)
        val stopTime = formatDate("--", bean.stopTime)
        lowBinding.titleText.setText(stopTime)
    }
}
