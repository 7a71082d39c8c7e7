/*
 * Turns a recipe detail bean into one flat list for a RecyclerView, with one adapter row per
 * visible piece, and binds each row to a holder chosen by view type. The row order is fixed: the
 * recipe head, a separator, the ingredients group, an optional tools group, and then each step
 * followed by its optional temperature, time and mode row, water temperature row and doneness
 * table. At the end comes a closing marker. buildItems records in positionTracker where the
 * ingredients, tools and steps sections start, and scrollToSection later reads those positions.
 * positionTracker's scroll listener is registered the first time the head holder is attached to
 * the window. A cached header height is the offset for every programmatic scroll, so the target
 * row lands below the header instead of under it.
 */
package app.recipe

import app.config.AppGlobals
import app.time.logDebug
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindRcvAdapter
import app.adapter2.setScrollOffset
import app.cooking.CookingLauncher
import app.device2.UserSessionManager
import app.device4.DictUtils
import app.holder.MultiTypeViewHolder
import app.time.formatDurationOrDefault
import app.ui.base.BaseBindingHolder
import app.ui.myinfo.ClickActionHandler
import app.recipe.details.BoundItemHolder
import app.recipe.details.RecipeHeadHolder
import app.recipe.details.RecipeStepHolder
import app.recipe.details.StepDonenessHolder
import com.dorvitec.api.bean.ViewTypeBean
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails1headsBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails1placeholderBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails2splitlineBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails3titleBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails4titleSubBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails5twoWordsBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails6stepBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails6z5stepDoneTempRcvBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails6z5stepThreeContsBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails6z5stepWtTempBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails7bottomMarkupBinding
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment
import com.dorvitec.ui.module.recipe_details.beans.BigGroupBean
import com.dorvitec.ui.module.recipe_details.beans.EquipmentItemBean
import com.dorvitec.ui.module.recipe_details.beans.StepDonenessAndTempsBean
import com.dorvitec.ui.module.recipe_details.beans.StepThreeContentsBean
import com.dorvitec.ui.module.recipe_details.beans.StepWTTempBean
import com.dorvitec.ui.module.recipe_details.stepitem.StepItemDoneBean
import com.dorvitec.ui.module.recipe_details.stepitem.StepItemDoneHeadBean
import separator.RecipeSeparators

/**
 * Rows are untyped objects in items, and each one must implement ViewTypeBean, because both
 * getItemViewType and bindViewHolder cast to it without a check.
 */
class RecipeDetailsAdapter(
    val viewModel: RecipeDetailsViewModel,
    val fragment: RecipeDetailsFragment,
    val rcv: RecyclerView,
    private val recipeId: String,
) : BindRcvAdapter() {

    /**
     * Highlight value from the last buildItems call. Step and head holders receive it when bound,
     * and buildItems also uses it as the adapter position for the first scroll.
     */
    private var stepHighlight: Int? = null

    /**
     * Number of steps in the last built recipe that had steps. Step holders get it, and buildItems
     * uses it to leave out the separator after the last step.
     */
    private var stepCount = 0

    // HeadHolder
    var headHolder: RecipeHeadHolder? = null

    // Title
    private var titleHolder: MultiTypeViewHolder? = null

    // Layout
    var layoutManager: LinearLayoutManager? = null

    // Header
    private var headerHeight: Int? = null // 最终值（包含 divider）

    /**
     * Set when the recipe has an air fryer. Each step's cooking temperature is formatted with this
     * flag.
     */
    private var hasAirFryer = false
    private var lastScrollPosition = 0 // 初始值为 0

    // Scroll offsets over which SectionScrollListener fades in the title bar (first) and the
    // subtitle (second). Nothing sets them yet, so at 0 both stay fully shown.
    var firstFadeStart = 0
    var firstFadeEnd = 0
    var secondFadeStart = 0
    var secondFadeEnd = 0

    /**
     * One view pool shared by every StepDonenessHolder, so the nested lists inside those rows can
     * reuse views across rows.
     */
    private val contentHelper = RecyclerView.RecycledViewPool() // 全局 Helper

    // 位置状态机
    val positionTracker = SectionScrollState(this)

    /**
     * 头部 Holder 的点击事件监听器
     */
    private val stepClickListener = ClickActionHandler(this, 1)

    // True while the list holds only the loading placeholders (set by RecipeDetailsFragment).
    var showingPlaceholder = false

    private var currentSection = 1

    private var lastSection = 1

    private var maxSection = 2

    override fun getItemViewType(position: Int): Int {
        // 所有数据都实现 ViewTypeBean 接口，视图类型直接取自数据本身
        val item = items[position] as ViewTypeBean
        // The view type comes from the row object itself, so a row whose object is not a
        // ViewTypeBean fails here with a ClassCastException.
        return item.viewType
    }

    /**
     * Maps each view type to its binding and holder, and any unknown type throws. The numeric
     * second argument of MultiTypeViewHolder is passed on as given.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseBindingHolder = when (viewType) {
        // 头部
        1100 -> {
            // headHolder is reassigned every time a head holder is created, so it always refers to
            // the most recently created one.
            logDebug("on createViewHolder HeadViewHolder")
            RecipeHeadHolder(
                HolderRecipeDetails1headsBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), stepClickListener,recipeId
            ).also { headHolder = it }
        }

        // 步骤
        1101 -> RecipeStepHolder(
            HolderRecipeDetails6stepBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),recipeId
        )

        // 标题
        3 -> MultiTypeViewHolder(
            HolderRecipeDetails3titleBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), 12
        ).also {
            // Only the first title holder created is kept; later ones are not stored.
            if (titleHolder == null) titleHolder = it
        }

        // 子标题
        2 -> MultiTypeViewHolder(
            HolderRecipeDetails4titleSubBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), 13
        )

        // 两段文字
        5 -> MultiTypeViewHolder(
            HolderRecipeDetails5twoWordsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), 6
        )

        // 两段文字
        1 -> MultiTypeViewHolder(
            HolderRecipeDetails5twoWordsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), 7
        )

        // 分割线
        11 -> MultiTypeViewHolder(
            HolderRecipeDetails2splitlineBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ), 9
        )

        // 底部
        10 -> MultiTypeViewHolder(
            HolderRecipeDetails7bottomMarkupBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ), 8
        )

        // 占位
        4 -> BoundItemHolder(
            HolderRecipeDetails1placeholderBinding.inflate(
                LayoutInflater.from(parent.context),parent,false
            )
        )

        // 熟成度与温度
        1131 -> StepDonenessHolder(
            HolderRecipeDetails6z5stepDoneTempRcvBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            contentHelper // 传入 Helper
        )

        // 步骤的温度 / 时间 / 模式
        1132 -> MultiTypeViewHolder(
            HolderRecipeDetails6z5stepThreeContsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), 10
        )

        // 步骤的水温
        1133 -> MultiTypeViewHolder(
            HolderRecipeDetails6z5stepWtTempBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), 11
        )

        else -> throw IllegalArgumentException("Not good view type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // RecyclerView calls this, and it forwards to bindViewHolder, which expects every holder
        // to be a BaseBindingHolder.
        bindViewHolder(holder as BaseBindingHolder, position)
    }

    override fun bindViewHolder(
        holder: BaseBindingHolder, position: Int
    ) {
        // The row at this position, cast to ViewTypeBean for the generic holders.
        val item = items[position] as ViewTypeBean
        // The highlight is copied once so that both specialised holders see the same value.
        val currentHighlight = stepHighlight

        if (holder is RecipeHeadHolder) {
            // The head is bound from the view model's current bean, not from its own row, so it
            // shows whatever the view model holds at bind time. That bean may be null.
            val bean = viewModel.getApiBeanData().value
            // 传递原始数据对象和高亮位置给专用Binder
            holder.bindRecipe(bean?.apiBean, currentHighlight)
        } else if (holder is RecipeStepHolder) {
            // Step holders also get the total step count and the highlight. All other holders only
            // get their row object.
            holder.bindData(item, stepCount, currentHighlight)
        } else {
            holder.bind(item)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The attachment of the head holder is the trigger for starting position tracking.
        if (holder is RecipeHeadHolder) {
            // 头部出现后只注册一次滚动监听
            if (!positionTracker.isActive) {
                // The flag is set before the listener is added, so later attachments of the head
                // skip this whole block.
                positionTracker.isActive = true
                val trackedRcv = positionTracker.adapter.rcv
                // Removing the listener before adding it keeps a single copy registered even if
                // the flag had been reset.
                trackedRcv.removeOnScrollListener(positionTracker.scrollListener)
                positionTracker.adapter.rcv.addOnScrollListener(positionTracker.scrollListener)
            }
        }
    }

    /**
     * 计算头部高度（含 divider）
     */
    private fun getHeaderHeight(): Int {
        // The height is computed once and then reused, so later changes to resources or to
        // fragment.mode are not picked up. For example, a 3 px divider, a mode of 150 and a 33 px
        // space give 186.
        if (headerHeight == null) {
            val dividerHeight = fragment.resources.getDimension(R.dimen.dp1).toInt()
            val spaceHeight = fragment.resources.getDimension(R.dimen.dp11).toInt()
            headerHeight = dividerHeight + fragment.mode + spaceHeight
        }
        return headerHeight!!
    }

    /**
     * 构建 items：所有 section 的原始起始位置都只计算一次
     */
    fun buildItems(bean: RecipeDetailBeans, currentHighlight: Int?) {
        // The highlight must be stored before the list is set, because binding and the delayed
        // scroll below both read it.
        stepHighlight = currentHighlight
        val apiBean = bean.apiBean
        // firstAirFryer() decides the air fryer flag here, and it is called again inside the step
        // loop to look up cooking modes.
        hasAirFryer = apiBean.firstAirFryer() != null

        // 初始化状态机原始位置
        positionTracker.stepsStart = 0

        // A fresh list on each call, so buildItems can run again with a new bean and replace the
        // whole content.
        val items = mutableListOf<Any?>()

        // 1. HEAD
        items += apiBean
        // Recorded right after the head, so it is 1 and points at the first separator. Scrolling
        // to the ingredients section therefore adds 1 to land on the title.
        positionTracker.anchorPosition = items.size

        // 2. split line
        items += RecipeSeparators.ITEM

        // 3. ingredients Title
        items += BigGroupBean().apply {
            this.name = fragment.getString(R.string.noun_ingredients)
        }

        // 4. ingredients 项
        for (item in bean.ingredientsBeans) {
            // Ingredient beans are added in order without any filtering.
            items += item
        }

        // 5. 提前记录 EquipmentStart
        positionTracker.equipmentsStart = items.size

        // 6. split line
        items += RecipeSeparators.ITEM

        // 7. cookers
        val cookerUses = apiBean.cookerUses
        // Without cookerUses, the tools title, items and closing separator are all left out. In
        // that case equipmentsStart + 1 points at the first step.
        if (cookerUses != null) {
            items += BigGroupBean().apply {
                this.name = fragment.getString(R.string.noun_tools)
            }
            for (cooker in cookerUses) {
                items += EquipmentItemBean().apply {
                    this.name = cooker.cookerName
                }
            }
            items += RecipeSeparators.ITEM
        }

        // Continuing the example, with two cookers rows 7 to 10 are the tools title, the two tools
        // and a separator, so steps start at 11. Without cookers they start at 7.
        positionTracker.stepsStart = items.size
        // 9. steps
        val steps = apiBean.steps
        // A null or empty step list adds no step rows, and stepCount keeps its previous value.
        if (!steps.isNullOrEmpty()) {
            stepCount = steps.size
            for ((index, item) in steps.withIndex()) {
                // The number shown for a step is 1-based and is written directly into the step
                // bean.
                item.stepIdIndex4Ui = index + 1
                items += item

                var threeCount = 0

                // The count goes up whenever a cooking temperature exists, even if the formatted
                // text turns out empty.
                val doingTempStr = item.cookingTemperature?.let {
                    threeCount += 1
                    CookingLauncher.formatTemperatureOrDefault(
                        it.toDouble(),
                        hasAirFryer
                    ).valueAndUnit
                } ?: ""

                val cookerModel = apiBean.firstAirFryer()
                // The mode text is looked up in the app dictionary by the step's cookingMode. It
                // falls back to an empty string when there is no air fryer or no match.
                val doingModeStr = (cookerModel?.let {
                    DictUtils.getCookingModes(UserSessionManager.getAppDictList(), it)?.get(item.cookingMode?.toInt())
                } ?: "").also {
                    if (it.isNotEmpty()) {
                        threeCount += 1
                    }
                }

                val doingTimeStr = item.cookingTimeSec.formatDurationOrDefault(false, 2).also {
                    if (it.isNotEmpty()) {
                        threeCount += 1
                    }
                }

                // A single temperature, time and mode row is added only when at least one of the
                // three counted values is present. Empty parts are passed through as empty
                // strings.
                val step6z5StepThree = if (threeCount <= 0) null else {
                    // The label depends on probeLinked in the view model's current bean, not in
                    // the bean passed to buildItems.
                    StepThreeContentsBean(
                        doingTempStr,
                        doingTimeStr,
                        doingModeStr,
                        if (viewModel.getApiBeanData().value?.apiBean?.probeLinked == true) AppGlobals.getFormattedString(
                            R.string.step_recipe_probe_cooking
                        ) else AppGlobals.getFormattedString(
                            R.string.step_recipe_temp_cooking
                        ),
                        apiBean.firstDeviceModel()
                    )
                }

                step6z5StepThree?.let { items += it }

                // A water temperature row exists only when the step marks its probe parameter as a
                // temperature and the probe temperature is not null.
                val firstTemp = if (item.isProbeParamTemp) item.probeTemperature else null

                val wtTemp = firstTemp?.let {
                    StepWTTempBean(
                        CookingLauncher.formatTemperatureOrDefault(
                            it.toDouble()
                        ).valueAndUnit, AppGlobals.getFormattedString(
                            R.string.step_recipe_water_temp
                        )
                    )
                }

                wtTemp?.let { items += it }

                // An empty or null cookingParams list produces no doneness table.
                val dones = item.cookingParams?.takeIf { it.size > 0 }?.let { cookingParams ->
                    val done = ArrayList<StepItemDoneBean>()
                    for (params in cookingParams) {
                        // 只处理 code 包含 temp 的 cookingParam
                        val cookingParam = params.cookingParam
                        // Parameters whose code does not contain a temperature are skipped, and so
                        // are options that are not temperature options.
                        if (cookingParam == null || !cookingParam.isCookerOptionCodeContainsTemp()) {
                            continue
                        }

                        val cookerOptions = cookingParam.cookerOptions ?: continue
                        for (option in cookerOptions) {
                            // 过滤出带有温度类型的 cookerOption
                            if (!option.isOptionCodeTemp()) {
                                continue
                            }

                            val tempList = option.params ?: continue

                            for (param in tempList) {
                                val title = param.paramName
                                val minTemp = param.paramValueMin
                                val maxTemp = param.paramValueMax
                                // A parameter needs a name, a minimum and a maximum, or it gets no
                                // row.
                                if (title == null || minTemp == null || maxTemp == null) {
                                    continue
                                }

                                val minTitle = CookingLauncher.formatTemperatureOrDefault(
                                    temperature = minTemp.toDouble()
                                ).toInt()
                                val maxTitle = CookingLauncher.formatTemperatureOrDefault(
                                    temperature = maxTemp.toDouble()
                                ).valueAndUnit
                                // Each row shows a range built as "min-max".
                                val stepItem = StepItemDoneBean(
                                    title = title, temperatureRange = "$minTitle-$maxTitle"
                                ).apply {
                                    isLeftChef = param.ourFavorite
                                }
                                done.add(stepItem)
                            }
                        }
                    }

                    // If nothing passed the filters, null is returned instead of a table with only
                    // a header.
                    if (done.size <= 0) {
                        return@let null
                    }

                    // The header text depends on whether the step is probe-linked.
                    val head = StepItemDoneHeadBean(
                        AppGlobals.getFormattedString(
                            if (!item.probeLinked)R.string. step_recipe_doneness_temp else R.string. step_recipe_probe_temp
                        )
                    )

                    // The header goes in first. For example, two matching parameters give a list
                    // of three entries with the header at index 0.
                    done.add(0, head)

                    done
                }

                // An empty or null list yields no table bean, so no row is added.
                val StepDoingDoneBean = dones.takeIf { !it.isNullOrEmpty() }?.let {
                    val StepDoingDoneBean = StepDonenessAndTempsBean(it)
                    StepDoingDoneBean
                }

                StepDoingDoneBean?.let { items += it }

                // A separator goes only between steps. With three steps there are two separators,
                // and none after the last step.
                if (index != stepCount - 1) {
                    items += RecipeSeparators.ITEM
                }
            }
        }

        // The list always ends with the END marker, even when there are no steps.
        items += RecipeSeparators.END

        setItems(items, true)

        // The scroll is delayed by 50 ms so it runs after the new list is laid out. It targets the
        // highlight, or position 0 when there is none, and is offset by the header height.
        rcv.postDelayed({
            layoutManager?.scrollToPositionWithOffset(
                stepHighlight ?: 0, getHeaderHeight()
            )
        }, 50)
    }

    /**
     * 滚动到指定 section
     */
    fun scrollToSection(index: Int) {
        // The index values 0, 1 and 2 select ingredients, tools and steps. Any other value does
        // nothing. The positions come from the last buildItems call.
        when (index) {
            0 -> rcv.setScrollOffset(
                positionTracker.anchorPosition + 1, getHeaderHeight()
            )  // INGREDIENTS

            // This targets the row after the separator that starts the tools section, which is the
            // tools title. When the recipe has no tools, it is the first step.
            1 -> rcv.setScrollOffset(
                positionTracker.equipmentsStart + 1,
                getHeaderHeight()
            )  // TOOLS

            // The steps position already points at the first step row, so nothing is added to it.
            2 -> rcv.setScrollOffset(
                positionTracker.stepsStart,
                getHeaderHeight()
            )  // STEPS
        }
    }
}
