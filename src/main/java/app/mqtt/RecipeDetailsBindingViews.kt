package app.mqtt

import android.view.View
import com.dorvitec.dorvitec.databinding.FragmentRecipeDetailsBinding

// The recipe details views that WindowInsetsHandler (kind 2) moves under the insets, under the
// names it reads: the status bar background, the back button and the favourite button.
val FragmentRecipeDetailsBinding.bgStateBar: View get() = backgroundView
val FragmentRecipeDetailsBinding.ivBack: View get() = coverImage
val FragmentRecipeDetailsBinding.ivFavourite: View get() = favoriteIcon
