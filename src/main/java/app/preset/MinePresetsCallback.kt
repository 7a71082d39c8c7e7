/*
 * Routes results on the presets page by event type. Type 0 writes an edited preset back into its
 * row, and 1 launches the editor intent with a type-0 callback for its result. Any other type
 * removes a row by index. The data is cast without checks, so each type needs its matching
 * payload.
 */
package app.preset

import android.app.Activity
import android.content.Intent
import app.adapter.BindRcvAdapter
import app.result.ResultCallback
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.ui.module.mine_presets.MinePresetsFragment

@Suppress("FunctionName")
fun MinePresetsCallback(fragment: MinePresetsFragment, eventType: Int): (Any?) -> Unit = { data ->
    when (eventType) {
        0 -> fragment.onModificationSucceed(data)
        1 -> fragment.onCreateSucceed(data)
        else -> fragment.onAdapterItemRemoved(data)
    }
}

private fun MinePresetsFragment.onAdapterItemRemoved(data: Any?): Unit = (data as Int).let { index ->
    BindRcvAdapter.removeItem(getPageAdapter(), index)
    /* 展示空数据temp页面 */
    if (true == getPageAdapter().items.isEmpty()) {
        // This runs only when the removal leaves the page adapter with no items.
        showEmptyHint("on adapter item removed!")
    }
}

private fun MinePresetsFragment.onCreateSucceed(data: Any?) {
    data as Intent
    data.putExtra("KEY_AUTO_HIDE_IME_WHEN_CLICK_OUT_EDIT", true)
    navigator.launch(data, MinePresetsCallback(fragment = this, eventType = 0))
}

private fun MinePresetsFragment.onModificationSucceed(data: Any?) {
    data as ResultCallback
    val intent = data.intent ?: return
    // Cancelled or data-less results change nothing. A missing index extra defaults to 0, so an
    // item returned without DORVITEC_PARAMS_2 overwrites row 0.
    if (Activity.RESULT_OK != data.resultCode) return
    val item = intent.getSerializableExtra("DORVITEC_PARAMS_1") as ApiPresetsBean
    val index = intent.getIntExtra("DORVITEC_PARAMS_2", 0)
    val adapter = presetAdapter
    BindRcvAdapter.setItem(adapter, index, item)
}
