/*
 * A full-page debug list whose rows are DebugActionItem entries shown by IotDebugHolder.
 * onPageSaveState attaches the adapter, adds a 1dp divider, loads a fixed list of three rows and
 * sets the title. Activities started through resultLauncher report back through its callback,
 * which observes this fragment's lifecycle.
 */
package com.dorvitec.module.base.dorvitec.debug

import android.os.Bundle
import com.dorvitec.module.base.R
import com.dorvitec.module.base.databinding.FragmentDorvitecDebugBinding
import com.dorvitec.module.base.library.BaseBindingFragment
import androidx.core.content.ContextCompat
import app.ui.callbacks2.DiffCallbackReference
import util.compare.DebugActionItem
import app.adapter2.MultiTypeAdapter
import app.adapter2.addDivider
import app.adapter2.replaceAdapterItems
import views.dp
import androidx.activity.result.contract.ActivityResultContracts
import app.core2.ActivityResultHandler

/**
 * 物联网 debug页面
 */
open class IotDebugFragment : BaseBindingFragment<FragmentDorvitecDebugBinding>() {

    /**
     * Final, so subclasses cannot turn off the full-page layout.
     */
    final override fun isFullPage() = true

    /** Opens an activity from the debug page and hands its result to a callback. */
    val resultLauncher = ActivityResultHandler(ActivityResultContracts.StartActivityForResult()).also { lifecycle.addObserver(it) }

    /**
     * Empty and final, so subclasses cannot run work when the page becomes ready.
     */
    final override fun onPageReady() {

    }

    // Rows are told apart and compared by their shown fields (the holder's shared comparator).
    private val adapter = MultiTypeAdapter(
        areItemsSame = DiffCallbackReference(2),
        areContentsSame = DiffCallbackReference(3)
    ).apply {
        registerHolder(IotDebugHolder::class.java, -1)

    }

    final override fun onPageDetach() {
    }

    /**
     * The list is populated here rather than from arguments, so each call rebuilds the same three
     * rows.
     */
    final override fun onPageSaveState(bundle: Bundle?) {
        binding.rcv.apply {
            adapter = this@IotDebugFragment.adapter

            addDivider(1.dp, ContextCompat.getColor(requireContext(), R.color.color_dorvitec_gray_light))
        }

        // Only the first row has a click handler, and it is empty; the second row has a hint and
        // the third has a title only.
        val testList = listOf<DebugActionItem>(
            DebugActionItem("环境", "当前环境:121563afsd", onClick = { }),
            DebugActionItem("代理", "http:baidu.com"),
            DebugActionItem("日志"),
        )

        this.adapter.replaceAdapterItems(testList)
        setTitleText("Debug")
    }
}
