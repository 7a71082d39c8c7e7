package app.home.holder

import app.blur.PlatformBlur
import app.color.colorOf
import app.core.trackRecipeClick
import app.device3.DeviceModelCache
import app.iconfont.IconFontNormalPart
import app.iconfont.IconSpan
import app.iconfont.applyIconFontText
import app.image.loadUrl
import app.image2.sizedImageUrl
import app.toast2.ToastBuilder
import app.ui.callbacks.SwitchingLambda
import app.util.getStringRes
import views.gone
import app.util.onClick
import views.visible

import android.os.Build
import android.view.View

import com.dorvitec.api.bean.ApiRecipesBean
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.HolderHomeItemRecipeBinding
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment

import app.ui.base.BaseBindingHolder

class RecipeItemHolder(
    binding: HolderHomeItemRecipeBinding,
    val userTrackMode: String
) : BaseBindingHolder<HolderHomeItemRecipeBinding, ApiRecipesBean>(binding) {

    var pending = false
    /**
     * Reset on every bind. It is set only for a valid, released recipe with no device tag, and
     * openRecipe then warns instead of opening.
     */
    var unavailable = false

    companion object {
        val outlineProvider = CodeKeyListener()

        /**
         * Warns when the recipe is unavailable, otherwise tracks the click and opens the recipe details.
         */
        fun openRecipe(holder: RecipeItemHolder) {
            // Unavailable recipes only show a warning toast and never open details.
            if (holder.unavailable) ToastBuilder().apply {
                bindToTopActivity()
                type = "warn"
                text = getStringRes(R.string.recipes_unavailable)
                show()
            }
            else holder.bean?.also {
                // Clicks on invalid recipes do nothing.
                if (!it.isInvalidFlag()) {
                    holder.binding.ivCover.apply {
                        this.trackRecipeClick(holder.userTrackMode, it.recipeId)
                        RecipeDetailsFragment.open(holder.itemView.context, it.recipeId, holder.userTrackMode)
                    }
                }
            }
        }
    }

    init {
        binding.ivCover.onClick(null, ClickLambda(this))
        binding.title.onClick(null, ClickLambda(this))

        binding.favorites.setOnFavoriteListener(SwitchingLambda(22, this, binding))
        // On API 31 and above the first blur uses PlatformBlur at 12f, clipped to the shared
        // outline. Older versions get a static background.
        if (Build.VERSION.SDK_INT >= 31) {
            binding.blurViewFirst.apply {
                a(binding.root, PlatformBlur()).c = 12f
                outlineProvider = Companion.outlineProvider
                setClipToOutline(true)
            }
        } else binding.blurViewFirst.setBackgroundResource(R.drawable.bg_holder_home_item_rv_blur)
    }

    override fun bind(item: ApiRecipesBean) {
        super.bind(item)
        // Cleared first because holders are recycled; a previous item's flag would otherwise carry
        // over.
        unavailable = false
        if (item.isInvalidFlag())
            binding.blurViewFirst.setVisibility(View.GONE)
        else DeviceModelCache.findFirstModel(item.deviceModels)?.goodTagName(if (item.probeLinked) 1 else 0).let {
            if (it.isNullOrEmpty()) {
                binding.blurViewFirst.setVisibility(View.GONE)
                // Pre-release recipes hide the tag but stay openable.
                if (!item.isPreRelease) unavailable = true
            } else binding.apply {
                blurViewFirst.setVisibility(View.VISIBLE)
                // With a linked probe, two icon glyphs follow the tag name, and the second is
                // drawn at 1.25 scale.
                if (item.probeLinked)
                    deviceName.applyIconFontText(
                        IconFontNormalPart("$it "),
                        IconSpan('\ue602'),
                        IconFontNormalPart(" "),
                        IconSpan('\ue605', scale = 1.25f)
                    )
                else deviceName.setText(it)
            }

        }

        binding.apply {
            favorites.updateFavoriteState(item.recipeId, item.isFavorite())
            ivCover.loadUrl(
                sizedImageUrl(item.coverImgUrl, "566x0"),
                null
            )
            val name = item.recipeName
            title.text = name
            // Every branch sets both alpha and colour so a recycled view never keeps the dimmed or
            // normal look of an earlier item.
            if (item.isInvalidFlag()) {
                ivCover.alpha = 0.5f
                title.setTextColor(this@RecipeItemHolder.colorOf(R.color.black_text_3))
            } else if (unavailable) {
                ivCover.alpha = 0.5f
                title.setTextColor(this@RecipeItemHolder.colorOf(R.color.black_text_3))
            } else {
                ivCover.alpha = 1f
                title.setTextColor(this@RecipeItemHolder.colorOf(R.color.black_text_4))
            }
            subtitle.visibility = if (item.isInvalidFlag()) View.VISIBLE else View.GONE
            blurViewSecond.apply {
                if (item.isInvalidFlag()) {
                    if (Build.VERSION.SDK_INT >= 31) {
                        a(binding.root, PlatformBlur()).c = 12f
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

    override fun bindWithPayloads(item: ApiRecipesBean, payloads: List<Any>) {
        super.bindWithPayloads(item, payloads)
        // Only a first payload whose toString is "favouriteIcon" refreshes the favourite state
        // here.
        if (payloads.isNotEmpty() && payloads[0]
                .toString() == "favouriteIcon"
        ) binding.apply {
            favorites.updateFavoriteState(item.recipeId, item.isFavorite())
        }
    }
}
