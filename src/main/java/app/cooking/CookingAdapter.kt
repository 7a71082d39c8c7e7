package app.cooking

import app.home.adapter.ArticleAdapter

/** The article list that diffs its updates (ArticleAdapter.useDiffUtil is true only for it). */
class CookingAdapter(fullWidth: Boolean) : ArticleAdapter(fullWidth)
