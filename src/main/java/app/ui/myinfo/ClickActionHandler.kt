/*
 * Turns a click into one of six UI actions, chosen by the integer kind given at construction, on a
 * binding object whose runtime type must match that kind. onClick passes the view to a
 * ClickDispatcher, which calls onSingleClick. onSingleClick casts binding and then does one of
 * these: shows a bottom sheet hosting the image picker options or the servings chooser, goes back
 * in the activity, opens an article or collection screen, or opens an article's web page. The
 * bottom sheets receive the hosted fragment class and its settings in a Bundle under
 * DORVITEC_PARAMS keys.
 */
package app.ui.myinfo

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.holder.MultiTypeViewHolder
import app.recipe.RecipeDetailBeans
import app.recipe.RecipeDetailsAdapter
import app.recipe.ServingsFragment
import app.home.holder.HomeGroupArticleHolder
import app.home.holder.HomeGroupRecipeHolder
import androidx.appcompat.app.AppCompatActivity
import com.dorvitec.api.bean.ApiArticleBean
import com.dorvitec.api.bean.ApiCollectionBean
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.home.beans.OneGroupArticleBean
import com.dorvitec.ui.module.home.beans.OneGroupBean
import com.dorvitec.ui.module.home.beans.OneGroupRecipeBean
import com.dorvitec.ui.module.my_info.MyInfoFragment
import com.dorvitec.ui.module.second.SecondaryArticleFragment
import com.dorvitec.ui.module.second.SecondaryFragment
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.cooking.CookingLauncher
import app.crash.ClickDispatcher
import app.dialog.DeviceDialogs
import dialog.BottomSheetHostDialog
import ui.picker.ImagePickerHost
import ui.picker.ImagePickerOptionsFragment

/**
 * kind fixes the runtime type binding must have: 0 MyInfoFragment, 1 RecipeDetailsAdapter, 2
 * AppCompatActivity, 3 HomeGroupArticleHolder, 4 HomeGroupRecipeHolder, any other value
 * MultiTypeViewHolder. A mismatch throws ClassCastException on click.
 */
class ClickActionHandler(
    @JvmField val binding: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    /**
     * Performs the action for kind. The clicked view is used only for its context, and only in
     * branches 3, 4 and the else branch.
     */
    fun onSingleClick(view: View) {
        val binding = this.binding
        when (kind) {
            0 -> {
                val fragment = binding as MyInfoFragment
                val childFragmentManager = fragment.childFragmentManager
                // The sheet gets the fragment class to host under DORVITEC_PARAMS_1, 0 under
                // DORVITEC_PARAMS_2 and canCancel true, the same values branch 1 uses.
                val dialog = BottomSheetHostDialog(false)
                val bundle = Bundle()
                bundle.putSerializable("DORVITEC_PARAMS_1", ImagePickerOptionsFragment::class.java)
                bundle.putInt("DORVITEC_PARAMS_2", 0)
                bundle.putBoolean("canCancel", true)
                dialog.arguments = bundle
                // It is shown on the fragment's child manager, so the sheet is attached to
                // MyInfoFragment rather than directly to the activity.
                dialog.show(childFragmentManager, "FragmentBottomSheetDialogV2")
            }

            1 -> {
                val adapter = binding as RecipeDetailsAdapter
                // Nothing is shown unless four things hold: the view model has data, that data has
                // a serving list, a serving is selected, and the list is non-empty.
                val viewModel =
                    adapter.viewModel.getApiBeanData().value
                if (viewModel != null) {
                    val peopleServings = viewModel.apiBean.peopleServings
                    if (peopleServings != null) {
                        val selectedServings =
                            adapter.viewModel.getSelectedServings()
                        // Example: servings [2] pass this check but still show nothing, while [2,
                        // 4] with 4 selected open the sheet listing both.
                        if (selectedServings != null && peopleServings.size > 0) {
                            val target = adapter.fragment
                            // A choice is only offered when there is more than one serving size
                            if (peopleServings.size > 1) {
                                val childFragmentManager = target.childFragmentManager
                                val params = Bundle()
                                // These are the available sizes and the current selection. They
                                // are nested under DORVITEC_PARAMS_3 as arguments for the hosted
                                // ServingsFragment, separate from the sheet's own keys.
                                params.putIntArray("DORVITEC_PARAMS_1", peopleServings.toIntArray())
                                params.putInt("DORVITEC_PARAMS_2", selectedServings)
                                val dialog = BottomSheetHostDialog(false)
                                val arguments = Bundle()
                                arguments.putSerializable("DORVITEC_PARAMS_1", ServingsFragment::class.java)
                                arguments.putInt("DORVITEC_PARAMS_2", 0)
                                arguments.putBundle("DORVITEC_PARAMS_3", params)
                                arguments.putBoolean("canCancel", true)
                                dialog.arguments = arguments
                                dialog.show(childFragmentManager, "FragmentBottomSheetDialogV2")
                            }
                        }
                    }
                }
                return
            }

            // The activity's own back handling decides what this click does.
            2 -> {
                (binding as AppCompatActivity).onBackPressed()
                return
            }

            3 -> {
                val holder = binding as HomeGroupArticleHolder
                // The cast to nullable OneGroupBean lets a null bean through. A bean that is a
                // group bean but not an article does nothing.
                val bean =
                    holder.bean as OneGroupBean?
                if (bean is OneGroupArticleBean) {
                    val context = view.context
                    // A null title is sent as an empty string, so DORVITEC_PARAMS_1 is always
                    // present in the arguments.
                    val title = bean.title ?: ""
                    val bundle = bundleOf("DORVITEC_PARAMS_1" to title)
                    CookingLauncher.launchFragment(
                        context,
                        SecondaryArticleFragment::class.java,
                        bundle
                    )
                }
                return
            }

            4 -> {
                val holder = binding as HomeGroupRecipeHolder
                val bean =
                    holder.bean as? OneGroupRecipeBean
                if (bean != null) {
                    val collectionBean: ApiCollectionBean = bean.collectionBean
                    val context = view.context
                    // Example: a favorite collection gives 3 and any other collection gives 2. The
                    // value goes out under DORVITEC_PARAMS_3.
                    val flags =
                        if (collectionBean.isFavorite) 3 else 2
                    val collectionId = collectionBean.collectionId
                    val collectionName = collectionBean.collectionName
                    val isPreRelease = collectionBean.isPreRelease
                    val bundle = Bundle().apply {
                        putString("DORVITEC_PARAMS_1", collectionId)
                        putString("DORVITEC_PARAMS_2", collectionName)
                        putInt("DORVITEC_PARAMS_3", flags)
                        putBoolean("isPreRelease", isPreRelease)
                    }

                    // This branch starts FragmentContainerActivity with an Intent naming
                    // SecondaryFragment and its arguments, instead of going through
                    // launchFragment like branch 3.
                    ContextCompat.startActivity(context, Intent(
                        context, FragmentContainerActivity::class.java
                    ).apply {
                        // The class is stored as a Serializable Class object, and the arguments
                        // Bundle is nested as one extra.
                        putExtra("KEY_FRAGMENT_CLS_NAME", SecondaryFragment::class.java)
                        putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
                    }, null)
                }
                return
            }

            else -> {
                val holder = binding as MultiTypeViewHolder
                val bean =
                    holder.bean as? ApiArticleBean
                // Holders whose bound item is not an ApiArticleBean are ignored.
                if (bean != null) {
                    // Opens the article's URL together with its id. The remaining arguments are
                    // the same for every article.
                    DeviceDialogs.openWeb(
                        view.context, bean.articleUrl, true, bean.articleId,
                        "light", 16
                    )
                }
                return
            }
        }
    }

    /** Clicks go through the shared throttle before reaching [onSingleClick]. */
    override fun onClick(view: View) {
        ClickDispatcher(1, null, { v: View -> onSingleClick(v) }).onClick(view)
    }
}
