/*
 * Holds the recipe details screen state in three lazily created LiveData holders: the built
 * ingredient rows together with their source bean, the chosen servings count, and an error
 * (message, tag) pair. buildIngredients turns a details bean into a flat row list for one servings
 * count and publishes it. getSelectedServings falls back to that published bean when no servings
 * count has been chosen.
 */
package app.recipe

import androidx.lifecycle.MutableLiveData
import app.user.BaseViewModel
import app.viewmodel.lazyUnsafe
import app.device2.UserSettings
import com.dorvitec.api.bean.ApiRecipeDetailsBean
import com.dorvitec.ui.module.recipe_details.beans.IngredientsGrayGroupBean
import com.dorvitec.ui.module.recipe_details.beans.IngredientsItemBean
import state.cache.LiveDataUtils

class RecipeDetailsViewModel : BaseViewModel() {
    val errorData: Lazy<MutableLiveData<Pair<String?, String?>>>
    val servingsData: Lazy<MutableLiveData<Int?>>
    private val apiBeanData: Lazy<MutableLiveData<RecipeDetailBeans>>

    init {
        val factoryFirst = LiveDataFactory.factoryFirst
        // Each holder is created only on first access, through its factory. The casts rely on each
        // factory yielding the matching MutableLiveData type.
        apiBeanData = lazyUnsafe(factoryFirst) as Lazy<MutableLiveData<RecipeDetailBeans>>
        val factorySecond = LiveDataFactory.factorySecond
        errorData = lazyUnsafe(factorySecond) as Lazy<MutableLiveData<Pair<String?, String?>>>
        val factoryThird = LiveDataFactory.factoryThird
        servingsData = lazyUnsafe(factoryThird) as Lazy<MutableLiveData<Int?>>
    }

    fun getSelectedServings(): Int? {
        // An explicit choice in servingsData wins. Otherwise the first people-serving value of the
        // last published bean is used, and the result is null if neither exists.
        val servingsValue: Int? = servingsData.value.value ?: getApiBeanData().value
            ?.apiBean?.getFirstPeopleServing()
        return servingsValue
    }

    /**
     * Returns false only when apiBean is null. For any other input it publishes a
     * RecipeDetailBeans, even with an empty row list when no quality group matches
     * selectedServings.
     */
    fun buildIngredients(apiBean: ApiRecipeDetailsBean?, selectedServings: Int?): Boolean {
        if (apiBean == null) {
            return false
        }
        val arrayList: MutableList<Any> = ArrayList()
        val ingredientQualities: List<ApiRecipeDetailsBean.IngredientQualityListVo?>? =
            apiBean.ingredientQualities
        if (ingredientQualities != null) {
            // Only the entry for the selected number of servings is used
            val matchingGroup: ApiRecipeDetailsBean.IngredientQualityListVo? =
                ingredientQualities.stream()
                    .filter { ingredientQualityListVo: ApiRecipeDetailsBean.IngredientQualityListVo? ->
                        ingredientQualityListVo!!.peopleServings == selectedServings
                    }.findFirst().orElse(null)
            // Without a matching group nothing is added, so an empty row list is published.
            if (matchingGroup != null) {
                val ingredientQualities2: List<ApiRecipeDetailsBean.IngredientQualitiesDTO?> =
                    matchingGroup.ingredientQualities
                        ?: emptyList()
                val ingredientQualities3: List<ApiRecipeDetailsBean.IngredientQualitiesDTO?>? =
                    matchingGroup.ingredientQualities
                // The flat layout is chosen when the list is null or no entry has a non-empty
                // group name. A null list leaves ingredientQualities2 empty, so the loop adds
                // nothing.
                if (ingredientQualities3 == null || ingredientQualities3.stream()
                        .filter { ingredientQualitiesDTO: ApiRecipeDetailsBean.IngredientQualitiesDTO? ->
                            !ingredientQualitiesDTO!!.groupName.isNullOrEmpty()
                        }.findFirst().orElse(null) == null) {
                    // The temperature unit is read once here but per item in the grouped path.
                    // Each usage string is rendered in that unit.
                    val isFahrenheit: Boolean = UserSettings.isFahrenheit
                    for (apiBeanVo: ApiRecipeDetailsBean.IngredientQualitiesDTO? in ingredientQualities2) {
                        val ingredientsItemBean: IngredientsItemBean = IngredientsItemBean()
                        ingredientsItemBean.name = apiBeanVo!!.ingredientNameAndNote()
                        ingredientsItemBean.usage = apiBeanVo.qualityValuesToUsage(isFahrenheit)
                        arrayList.add(ingredientsItemBean)
                    }
                } else {
                    // A gray group header is inserted whenever the group name changes
                    var str: String? = null
                    var groupStarted = false
                    var i = 0
                    val size = ingredientQualities2.size
                    // When an item's group differs from the current one, a header is added and i
                    // is not advanced, so the same item is revisited and then added under it. For
                    // names A, A, B the rows are header A, item, item, header B, item.
                    // Non-adjacent items sharing a name get a second header.
                    while (i < size) {
                        val ingredientQuality: ApiRecipeDetailsBean.IngredientQualitiesDTO =
                            ingredientQualities2[i]!!
                        // groupStarted separates the first item from a null current name, so a
                        // leading item with a null groupName still gets a header.
                        if (groupStarted && str == ingredientQuality.groupName) {
                            val isFahrenheit2: Boolean = UserSettings.isFahrenheit
                            val ingredientsItemBean2: IngredientsItemBean = IngredientsItemBean()
                            ingredientsItemBean2.name = ingredientQuality.ingredientNameAndNote()
                            ingredientsItemBean2.usage = ingredientQuality.qualityValuesToUsage(isFahrenheit2)
                            arrayList.add(ingredientsItemBean2)
                            i++
                        } else {
                            val ingredientsGrayGroupBean: IngredientsGrayGroupBean =
                                IngredientsGrayGroupBean()
                            ingredientsGrayGroupBean.groupName = ingredientQuality.groupName
                            str = ingredientsGrayGroupBean.groupName
                            groupStarted = true
                            arrayList.add(ingredientsGrayGroupBean)
                        }
                    }
                }
            }
        }
        // Publishing replaces the previous rows and bean, which getSelectedServings then reads as
        // its fallback.
        val apiBeanData: MutableLiveData<RecipeDetailBeans> = getApiBeanData()
        val recipeDetailBeans: RecipeDetailBeans = RecipeDetailBeans(apiBean, arrayList)
        LiveDataUtils.update(apiBeanData, recipeDetailBeans)
        return true
    }

    fun getApiBeanData(): MutableLiveData<RecipeDetailBeans> = apiBeanData.value
}
