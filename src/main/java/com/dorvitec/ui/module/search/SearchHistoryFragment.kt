/*
 * Runs the search entry page: a single-line field starts a search on the keyboard's search action
 * or on a tap of deleteIcon, and the history keywords come from an activity-scoped view model.
 * onPageSaveState wires the field, the keyboard and the click listeners. onPageReady subscribes to
 * viewModel.historyLiveData to toggle backIcon and to render the keyword chips. A tap on backIcon
 * clears the history, and onPageDetach refreshes it when it holds a value. Every search goes
 * through startSearch, which builds an intent with SearchResultFragment.start and passes it to
 * SearchHistoryAction.
 */
package com.dorvitec.ui.module.search

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentSearchHistoryBinding
import state.cache.LiveDataUtils
import state.cache.WindowUtils
import app.viewmodel.lazyUnsafe
import app.time.trackClick
import livedata.RealDataWrap
import search.clearHistory
import search.refreshHistory
import kotlinx.coroutines.launch
import listener.CodeKeyListener
import app.core2.ActivityResultHandler
import search.SearchHistoryViewModel
import search.SearchHistoryAction
import app.ui.myinfo.LiveDataObserver
import views.ViewUtils
import views.createResultHandler

class SearchHistoryFragment : BaseBindingFragment<FragmentSearchHistoryBinding>(), CodeKeyListener {

    private val lazyHistoryList by lazyUnsafe { MutableLiveData<List<String>>() }
    private val lazySuggestions by lazyUnsafe { MutableLiveData<List<String>>() }

    /** Side and top/bottom padding of the history keyword chips (px). */
    val horizontalPadding: Lazy<Int> = lazyUnsafe { ViewUtils.dp(12) }
    val verticalPadding: Lazy<Int> = lazyUnsafe { ViewUtils.dp(6) }
    /**
     * The view model is taken from the hosting activity's store, so fragments in the same activity
     * share one instance. Reading it before the fragment is attached would fail in
     * requireActivity.
     */
    val viewModel by lazyUnsafe {
        ViewModelProvider(requireActivity()).get(SearchHistoryViewModel::class.java)
    }
    val bindingDelegate: ActivityResultHandler<Intent, ActivityResult> = ViewUtils.createResultHandler(this)

    override fun isFullPage(): Boolean {
        return true
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        setTitleText("")

        // The search IME action and single-line mode go together, so Enter raises
        // IME_ACTION_SEARCH instead of inserting a newline.
        binding.searchEdit.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.searchEdit.setSingleLine()
        // The listener returns true only for the search action, so every other editor action keeps
        // its default handling.
        binding.searchEdit.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch(textView.text.toString(), false)
                true
            } else {
                false
            }
        }
        // searchIcon is shown only while the field has text; its click empties the field, so it
        // works as a clear button.
        binding.searchEdit.doAfterTextChanged { text ->
            binding.searchIcon.isVisible = !text.isNullOrEmpty()
        }
        ViewUtils.setupSearchIcon(binding.searchIcon)

        // Forcing the soft keyboard visible and focusing the field opens the keyboard on entry;
        // onPause hides it again.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        binding.searchEdit.requestFocus()

        // All three views go through onClick, then ViewUtils.dispatchClick, and land in
        // onViewClicked.
        binding.backIcon.setOnClickListener(this)// 清除历史
        binding.searchIcon.setOnClickListener(this)
        binding.deleteIcon.setOnClickListener(this)
    }

    override fun onPageReady() {
        val historyLiveData = viewModel.historyLiveData
        val owner: LifecycleOwner? = viewLifecycleOwner
        // backIcon is shown only when the value is a RealDataWrap whose data is a non-empty list.
        // An empty list, null data or any other value type hides it.
        val observer = Observer<Any> { history ->
            binding.backIcon.isVisible = !((history as? RealDataWrap<*>)?.data as List<*>?).isNullOrEmpty()
        }
        // With no view lifecycle owner the observer is attached for the process lifetime;
        // otherwise it follows the view's lifecycle.
        if (owner == null) {
            historyLiveData.observeForever(observer)
        } else {
            historyLiveData.observe(owner, observer)
        }
        // The history keywords as chips (LiveDataObserver kind 2).
        historyLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 2))
    }


    /**
     * A refresh is launched only when LiveDataUtils reports a value. It runs in viewModelScope, so
     * it outlives this fragment's view.
     */
    override fun onPageDetach() {
        viewModel.historyLiveData.run {
            if (!LiveDataUtils.isEmptyValue(this)) {
                viewModel.viewModelScope.launch {
                    viewModel.refreshHistory(this@run, true)
                }
            }
        }
    }

    override fun onClick(v: View) {
        ViewUtils.dispatchClick(this, v)
    }

    override fun onViewClicked(v: View) {
        when (v) {
            binding.backIcon -> {// 清除历史
                // The same emptiness guard stops a clear request when there is no history. The
                // click is still tracked in that case.
                viewModel.historyLiveData.run {
                    if (!LiveDataUtils.isEmptyValue(this)) {
                        viewModel.viewModelScope.launch {
                            viewModel.clearHistory(this@run, true)
                        }
                    }
                }
                context?.let { it.trackClick("searchhistory_delete_click") }
            }

            binding.searchIcon -> {
                binding.searchEdit.setText(null)
            }

            binding.deleteIcon -> {
                // Empty text is ignored here, and blank text such as "   " is dropped later by
                // startSearch.
                val s = binding.searchEdit.text
                if (!s.isNullOrEmpty()) {
                    startSearch(s.toString(), false)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hiding the keyboard on pause balances the forced-visible soft input mode set in
        // onPageSaveState.
        WindowUtils.hideKeyboard(requireActivity().window, binding.root)
    }


    /**
     * isInputKeyword is forwarded as the isSearchHistory flag of SearchResultFragment.start. Focus
     * is cleared before the intent is built, and the intent is then handed to SearchHistoryAction
     * with kind 2.
     */
    fun startSearch(keyword: String?, isInputKeyword: Boolean) {
        if (keyword.isNullOrBlank()) {
            return
        }
        binding.searchEdit.clearFocus()
        SearchResultFragment.start(requireContext(), keyword, isInputKeyword) { intent ->
            SearchHistoryAction(this, keyword, 2)(intent)
        }
    }
}
