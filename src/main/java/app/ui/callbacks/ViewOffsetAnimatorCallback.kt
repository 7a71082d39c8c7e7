package app.ui.callbacks

import app.recipe.ScrollSection
import com.dorvitec.ui.module.account.CurrentPasswordFragment
import com.dorvitec.ui.module.mine_history.HistoryNoteFragment
import com.dorvitec.ui.module.pair_device.code.CodePairFragment
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment
import com.dorvitec.ui.module.reset_password.NewPasswordFragment
import com.dorvitec.ui.module.reset_password.ResetPasswordFragment
import com.dorvitec.ui.module.sign.SignUpEmailFragment

/**
 * Hands a page's keyboard offset (offset, offset before, offset after, height) to the page's own
 * offset animation in ViewOffsetAnimator.kt; for the recipe details page (kind 1) the arguments
 * are its list's scroll state, the two fractions and the section shown.
 */
class ViewOffsetAnimator(val target: Any, val kind: Int) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(a: Any?, b: Any?, c: Any?, d: Any?) {
        when (val page = target) {
            is RecipeDetailsFragment -> page(a as Int, b as Float, c as Float, d as ScrollSection)
            is HistoryNoteFragment -> page(a as Int, b as Int, c as Int, d as Int)
            is CodePairFragment -> page(a as Int, b as Int, c as Int, d as Int)
            is NewPasswordFragment -> page(a as Int, b as Int, c as Int, d as Int)
            is ResetPasswordFragment -> page(a as Int, b as Int, c as Int, d as Int)
            is CurrentPasswordFragment -> page(a as Int, b as Int, c as Int, d as Int)
            is SignUpEmailFragment -> page(a as Int, b as Int, c as Int, d as Int)
        }
    }
}
