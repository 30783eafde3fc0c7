/*
 * Checks the generated view binding of the main layout. Inflating it gives fields that are the
 * very objects the root finds by id, and binding a root that lacks a required view throws a
 * NullPointerException naming that view's full resource name.
 */
package com.prineno.cfspeedtest

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.prineno.cfspeedtest.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivityMainBindingTest {
    /**
     * The inflater goes through a ContextThemeWrapper so the layout is built under the app's own
     * theme, as it is in the running activity.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_CFSpeedTest),
    )

    @Test
    fun inflateBindsTheLayoutsViews() {
        val binding = ActivityMainBinding.inflate(inflater)

        // assertSame checks identity, so a field that held an equal but separate view would fail
        // here.
        assertSame(binding.root.findViewById(R.id.fetchButton), binding.fetchButton)
        assertSame(binding.root.findViewById(R.id.progressBar), binding.progressBar)
        assertSame(binding.root.findViewById(R.id.resultTable), binding.resultTable)
    }

    @Test
    fun bindNamesTheMissingView() {
        val root = ActivityMainBinding.inflate(inflater).root
        // Only the progress bar is removed, so the error can only come from that one id.
        root.removeView(root.findViewById(R.id.progressBar))

        val error = assertThrows(NullPointerException::class.java) { ActivityMainBinding.bind(root) }
        // The message carries the full package:id/name form of the missing view's resource name.
        assertEquals("Missing required view with ID: com.prineno.cfspeedtest:id/progressBar", error.message)
    }
}
