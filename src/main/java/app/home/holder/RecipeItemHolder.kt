/*
 * Shows one recipe card on the home screen: cover image, title, favorite toggle and an optional
 * device tag on a blurred strip. Construction wires the click and favorite callbacks and the first
 * blur once. Bind then sets every per-item state and resets the state it derives, because the
 * holder is reused for other recipes. The unavailable flag computed in bind is read by openRecipe
 * when the cover or title is tapped, which either warns or tracks the click and opens the details
 * screen. bindWithPayloads refreshes only the favorite icon.
 */
package app.home.holder

import eightbitlab.com.blurview.RenderEffectBlur
import app.config.AppGlobals
import app.core.trackRecipeClick
import app.device3.DeviceModelCache
import app.iconfont.IconFontNormalPart
import app.iconfont.IconSpan
import app.iconfont.applyIconFontText
import app.deeplink.DeeplinkHandler
import app.image2.CommonUtils
import app.toast2.ToastBuilder
import app.ui.callbacks.SwitchingLambda
import app.ui.ColorResolver
import views.gone
import views.setOnClick
import views.visible

import android.os.Build
import android.view.View

import com.dorvitec.api.bean.ApiRecipesBean
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.HolderHomeItemRecipeBinding
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment

import app.ui.base.BaseBindingHolder

class RecipeItemHolder(
    val vb: HolderHomeItemRecipeBinding,
    val userTrackMode: String
) : BaseBindingHolder(vb) {

    /**
     * Reads the bean held by the base holder at call time, so a click acts on whichever recipe is
     * bound when it happens.
     */
    val item get() = bean as ApiRecipesBean?

    var pending = false

    /** The favorites list's rows: un-favoriting one removes it (the adapter's showHeader flag). */
    val isFavoritesList: Boolean get() = pending
    /**
     * Set in bind when a released recipe has no device tag; openRecipe then shows a warning
     * instead of opening the recipe.
     */
    var unavailable = false

    companion object {
        /**
         * Kept in the companion so all holders reuse one instance instead of creating one per blur
         * view.
         */
        val outlineProvider = CodeKeyListener()

        /**
         * Warns when the recipe is unavailable, otherwise tracks the click and opens the recipe details.
         */
        fun openRecipe(holder: RecipeItemHolder) {
            if (holder.unavailable) ToastBuilder().apply {
                bindToTopActivity()
                type = "warn"
                text = AppGlobals.getFormattedString(R.string.recipes_unavailable)
                show()
            }
            else holder.item?.also {
                // Invalid recipes are neither tracked nor opened, and a null item is skipped, so
                // such taps do nothing.
                if (!it.isInvalidFlag()) {
                    holder.vb.cover.apply {
                        this.trackRecipeClick(holder.userTrackMode, it.recipeId)
                        RecipeDetailsFragment.navigator.launch(holder.itemView.context, it.recipeId, holder.userTrackMode)
                    }
                }
            }
        }
    }

    init {
        // Each view gets its own ClickLambda, and both route to openRecipe for this holder.
        vb.cover.setOnClick(null, ClickLambda(this))
        vb.title.setOnClick(null, ClickLambda(this))

        vb.favorites.onFavoriteListener = SwitchingLambda(22, this, vb)
        // On API 31 and above the first blur uses RenderEffectBlur at 12f, clipped to the shared
        // outline. Older versions get a static background.
        if (Build.VERSION.SDK_INT >= 31) {
            vb.blurViewFirst.apply {
                setupWith(vb.rootView, RenderEffectBlur()).setBlurRadius(12f)
                outlineProvider = Companion.outlineProvider
                setClipToOutline(true)
            }
        } else vb.blurViewFirst.setBackgroundResource(R.drawable.bg_holder_home_item_rv_blur)
    }

    override fun bind(item: Any) {
        super.bind(item)
        item as ApiRecipesBean
        // Reset before the tag check because a recycled holder may still carry true from the
        // previous recipe.
        unavailable = false
        if (item.isInvalidFlag())
            vb.blurViewFirst.setVisibility(View.GONE)
        else DeviceModelCache.findFirstModel(item.deviceModels)?.goodTagName(if (item.probeLinked) 1 else 0).let {
            if (it.isNullOrEmpty()) {
                vb.blurViewFirst.setVisibility(View.GONE)
                if (!item.isPreRelease) unavailable = true
            } else vb.apply {
                blurViewFirst.setVisibility(View.VISIBLE)
                // Probe-linked recipes get two icon glyphs after the tag name, the second at 1.25
                // times size; other recipes show the plain name.
                if (item.probeLinked)
                    tagName.applyIconFontText(
                        IconFontNormalPart("$it "),
                        IconSpan('\ue602'),
                        IconFontNormalPart(" "),
                        IconSpan('\ue605', size = 1.25f)
                    )
                else tagName.setText(it)
            }

        }

        vb.apply {
            favorites.updateFavoriteState(item.recipeId, item.isFavorite())
            CommonUtils.loadImage(
                cover,
                DeeplinkHandler.withImageSize(item.coverImgUrl, "566x0"),
                null
            )
            val name = item.recipeName
            title.text = name
            // Invalid and unavailable recipes both get the dimmed cover and lighter text. The else
            // branch restores full opacity and the normal color on a recycled view.
            if (item.isInvalidFlag()) {
                cover.alpha = 0.5f
                title.setTextColor(ColorResolver.getColor(itemView, R.color.black_text_3))
            } else if (unavailable) {
                cover.alpha = 0.5f
                title.setTextColor(ColorResolver.getColor(itemView, R.color.black_text_3))
            } else {
                cover.alpha = 1f
                title.setTextColor(ColorResolver.getColor(itemView, R.color.black_text_4))
            }
            subtitle.visibility = if (item.isInvalidFlag()) View.VISIBLE else View.GONE
            // The second blur shows only for invalid recipes. It is set up on each such bind with
            // the same API split as the first blur.
            blurViewSecond.apply {
                if (item.isInvalidFlag()) {
                    if (Build.VERSION.SDK_INT >= 31) {
                        setupWith(vb.rootView, RenderEffectBlur()).setBlurRadius(12f)
                        outlineProvider = Companion.outlineProvider
                        setClipToOutline(true)
                    } else setBackgroundResource(R.drawable.bg_holder_home_item_rv_blur)
                    visible()
                } else {
                    gone()
                }
            }
        }

    }

    override fun bindWithPayloads(item: Any, payloads: MutableList<Any?>) {
        super.bindWithPayloads(item, payloads)
        item as ApiRecipesBean
        // Only a first payload whose string form is favouriteIcon updates the card here; any other
        // payload leaves the card as it is.
        if (payloads.isNotEmpty() && payloads[0]
                .toString() == "favouriteIcon"
        ) vb.apply {
            favorites.updateFavoriteState(item.recipeId, item.isFavorite())
        }
    }
}
