/*
 * Prints what a single run shows under Robolectric.
 */
package com.prineno.cfspeedtest

import android.widget.TableRow
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

/**
 * The app's start under its host, Robolectric, with the stand-ins of stubs/: launches the main
 * screen, taps the fetch button as a user would and prints the result table and any Toast.
 * Not part of the test run: `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        StubServer.start()
        // The finally block stops the server even when launching or the run throws, so port 443 is
        // free for the next start.
        try {
            val activity = launchFromLauncher()
            activity.runSpeedTest()
            for (row in activity.resultTable.views()) {
                // Each row prints as its cells joined by " | ", header first.
                println((row as TableRow).views().joinToString(" | ") { (it as TextView).text })
            }
            // When no Toast was shown, the latest toast text is null and nothing is printed.
            ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
        } finally {
            StubServer.stop()
        }
    }
}
