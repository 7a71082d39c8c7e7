/*
 * Hosts one fragment whose Class arrives in the intent extra "KEY_FRAGMENT_CLS_NAME", using a
 * FragmentContainerView as the whole content view. onCreateView reads that class through
 * getFragmentClass and creates it by reflection. It gives the fragment the
 * "KEY_FRAGMENT_ARGUMENTS" bundle and adds it under the tag string "KEY_FRAGMENT_CLS_NAME".
 * onResume finds the fragment again by that same tag to pick the screen to track. Activity results
 * are passed on to every fragment in the support fragment manager.
 */
package com.dorvitec.module.android.mvvm.binding

import app.time.trackScreen
import edge.applyEdgeToEdge

import app.dialog.OverHeatActivity
import base.SuccessCallback

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView


import com.dorvitec.module.android.usertracker.IScreenInList
import com.dorvitec.module.android.usertracker.IScreenInterrupt

/**
 * Activity容器
 */
open class FragmentContainerActivity : OverHeatActivity() {

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?
    ): View {
        val rootView = FragmentContainerView(inflater.context)
        rootView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The transaction below adds the fragment by container id, so the view needs a unique id
        // before the add runs.
        rootView.id = View.generateViewId()

        val cls = this.getFragmentClass()
        // With no usable class the activity closes itself but still returns the empty container,
        // because onCreateView must return a View.
        if (cls == null) {
            finishAfterTransition()
            return rootView
        } else {
            // newInstance needs a public no-argument constructor, and a class that is not a
            // Fragment fails this cast with ClassCastException.
            val fragment = cls.newInstance() as Fragment
            fragment.arguments = intent.getBundleExtra("KEY_FRAGMENT_ARGUMENTS") // 传递参数
            // 设置边到边沉浸
            if (fragment is SuccessCallback) {
                // SuccessCallback fragments get edge-to-edge through applyEdgeToEdge; the others
                // call the inherited setEdge directly, since this class overrides setEdge to do
                // nothing.
                fragment.applyEdgeToEdge(this, this.window, rootView)
            } else {
                super.setEdge(rootView)
            }
            val localFragmentManager = supportFragmentManager
            localFragmentManager.beginTransaction().apply {
                // onResume looks the fragment up by this tag, so the two strings must stay
                // identical.
                this.add(rootView.id, fragment, "KEY_FRAGMENT_CLS_NAME")
                this.commit()
            }
        }
        return rootView
    }

    /** 获取当前栈的碎片Class */
    private var fragmentClass: Class<*>? = null
    /**
     * The class is cached after the first successful read; a missing extra or a non-Class value
     * gives null, and the intent is read again on the next call.
     */
    fun getFragmentClass(): Class<*>? {
        if (fragmentClass == null) {
            val value = intent.getSerializableExtra("KEY_FRAGMENT_CLS_NAME")
            fragmentClass = if (value is Class<*>) value else null
        }
        return if (fragmentClass == null) null else fragmentClass
    }

    @Deprecated("Deprecated in Java")
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to every fragment this manager holds directly, not to their child fragments.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    final override fun onResume() {
        super.onResume()
        val fragment = supportFragmentManager.findFragmentByTag("KEY_FRAGMENT_CLS_NAME")
        // Example: if getCurrentPager returns a Class, that class is tracked; a Fragment is
        // tracked by its runtime class unless it implements IScreenInterrupt; any other value
        // throws.
        if (fragment is IScreenInList) {
            val page = fragment.getCurrentPager()
            when (page) {
                is Class<*> -> {
                    trackScreen(page, false)
                }

                is Fragment -> {
                    if (page !is IScreenInterrupt) {
                        trackScreen(page::class.java, false)
                    }
                }

                else -> throw IllegalArgumentException("can not pass not Class or Fragment.")
            }
        } else {
            if (fragment !is IScreenInterrupt) {
                // The fragment is null when no class was found and the activity is finishing, so
                // the activity's own class is tracked instead.
                if (fragment != null) {
                    trackScreen(fragment::class.java, false)
                } else {
                    trackScreen(this::class.java, false)
                }
            }
        }
    }

    /**
     * Any call to setEdge on this activity does nothing; onCreateView reaches the inherited
     * behaviour only through its explicit super.setEdge call.
     */
    override fun setEdge(contentView: View?) {}

    companion object {
        /** Opens [fragmentClass] in a new container activity (no arguments are passed). */
        @JvmStatic
        fun startHolder(context: android.content.Context, fragmentClass: Class<*>) {
            // The intent always names FragmentContainerActivity itself, so subclasses such as
            // WebFragmentContainerActivity are never started by this helper.
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", fragmentClass)
            context.startActivity(intent)
        }
    }
}
