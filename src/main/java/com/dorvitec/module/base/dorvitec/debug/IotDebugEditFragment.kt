/*
 * A full-page fragment that shows a list of editable text rows and hands them back to the calling
 * activity. The title and the starting rows come from keyed state. onPageSaveState applies the
 * title, attaches the adapter and fills it. onCreateOptionsMenu adds a confirm item and remembers
 * its id. Selecting that item copies the adapter's current items into the activity result and
 * finishes the activity.
 */
package com.dorvitec.module.base.dorvitec.debug

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import app.viewmodel.keyedState
import com.dorvitec.module.base.databinding.FragmentDorvitecDebugBinding
import com.dorvitec.module.base.library.BaseBindingFragment
import util.compare.TextBean
import app.adapter2.MultiTypeAdapter
import app.adapter2.replaceAdapterItems

class IotDebugEditFragment : BaseBindingFragment<FragmentDorvitecDebugBinding>() {

    companion object
    {}

    override fun isFullPage() = true

    /**
     * All view setup happens here: the adapter is attached to the list before its items are
     * replaced, so the rows go straight into the attached list.
     */
    override fun onPageSaveState(bundle: Bundle?) {
        setTitleText(titleStr)
        binding.rcv.apply {
            adapter = this@IotDebugEditFragment.adapter
        }
        this.adapter.replaceAdapterItems(datas)
    }

    /**
     * Title comes from state key "DORVITEC_PARAMS_1" and the rows from "DORVITEC_PARAMS_2". When a key
     * is absent, the defaults are an empty title and no rows.
     */
    val titleStr by keyedState<String>("", "DORVITEC_PARAMS_1")
    val datas by keyedState<List<TextBean>>(emptyList(), "DORVITEC_PARAMS_2")//默认没有数据

    // 默认adapter无数据
    private val adapter = MultiTypeAdapter(null, null).apply {
        // Registers IotDebugInputHolder as the holder for the rows, so each TextBean is shown as a
        // text field.
        registerHolder(IotDebugInputHolder::class.java, -1)
    }


    /**
     * Stays -1 until onCreateOptionsMenu runs, so no selected item can match the confirm button
     * before the menu exists.
     */
    private var menuItemId: Int = -1

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // menu.add(titleRes) gives the item the id Menu.NONE (0); that id is saved so
        // onOptionsItemSelected can recognise the button.
        val item = menu.add(android.R.string.ok)
        this.menuItemId = item.itemId
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == this.menuItemId) {
            //数据①回传
            val extendsData = adapter.items
            // The copy is an ArrayList, which is Serializable, so the list can go through
            // Intent.putExtra.
            val arrayList = with(extendsData) {
                ArrayList(this)
            }
            requireActivity().setResult(
                Activity.RESULT_OK,
                Intent().putExtra("DORVITEC_PARAMS_1", arrayList)  //数据①
            )

            // Finishes only after setResult, so the caller receives RESULT_OK with the rows.
            requireActivity().finishAfterTransition()
        }
        // The super result is returned even when the confirm item was handled.
        return super.onOptionsItemSelected(item)
    }
}
