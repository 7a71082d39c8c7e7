package com.dorvitec.dorvitec.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import com.dorvitec.AppHost
import org.robolectric.Robolectric
import androidx.viewbinding.ViewBinding
import com.dorvitec.dorvitec.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Inflates every binding class that the build compiles through its own inflate(), against the
 * layout that aapt built from src/main/res: a view the binding needs that the layout lacks, or a
 * root of another type, fails here.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    private fun bindingClasses(): List<Class<*>> {
        val roots = javaClass.classLoader!!.getResources("com/dorvitec").toList()
            .filter { it.protocol == "file" }.map { File(it.toURI()) }
        return roots.asSequence().flatMap { root ->
            root.walk()
                .filter { it.path.contains("/databinding/") && it.name.endsWith("Binding.class") }
                .map { f -> "com/dorvitec/" + f.relativeTo(root).path.removeSuffix(".class") }
        }
            .map { Class.forName(it.replace('/', '.')) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) }
            .sortedBy { it.name }
            .toList()
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        // An activity's inflater: a FragmentContainerView that names its fragment (fragment_main's)
        // is inflated only within a FragmentActivity, which adds the fragment (the app's process
        // started, as that fragment needs).
        AppHost.startProviders()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, R.style.ModuleDorvitecTheme)
        val inflater = LayoutInflater.from(context)
        val classes = bindingClasses()
        assertTrue("bindings found: ${classes.size}", classes.size >= 11)
        for (cls in classes) {
            val plain = cls.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java)) }
            val binding = if (plain != null) {
                plain.invoke(null, inflater) as ViewBinding
            } else {
                // <merge> layouts go into the parent they are given, which becomes the root.
                val parent = FrameLayout(context)
                val b = cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                    .invoke(null, inflater, parent) as ViewBinding
                assertTrue(cls.simpleName, parent.childCount > 0)
                b
            }
            assertNotNull(cls.simpleName, binding.root)
            if (plain != null) assertEquals(cls.simpleName, null, binding.root.parent)
        }
    }
}
