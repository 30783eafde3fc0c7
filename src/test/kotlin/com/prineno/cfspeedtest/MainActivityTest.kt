/*
 * Drives the launched main screen end to end against StubServer: its idle state, a full run whose
 * table must match the JSON it POSTed, a run with the reference host down, and a run with no
 * server at all. The server is stopped after every test, and each test starts it itself, so a test
 * that never calls start runs with nothing listening.
 */
package com.prineno.cfspeedtest

import android.graphics.Color
import android.view.View
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After
    fun stopStandIn() = StubServer.stop()

    @Test
    fun launcherOpensTheMainScreen() {
        val activity = launchFromLauncher()

        assertEquals("Start", activity.fetchButton.text.toString())
        assertTrue(activity.fetchButton.isEnabled)
        assertEquals(0, activity.resultTable.childCount)
        assertEquals(View.INVISIBLE, activity.progressBar.visibility)
        // Checks the resource value itself, not just that some color is set.
        assertEquals(Color.parseColor("#1565C0"), ContextCompat.getColor(activity, R.color.colorPrimary))
    }

    @Test
    fun speedTestShowsAndSendsTheFastestAddresses() {
        StubServer.start()
        val activity = launchFromLauncher()
        activity.runSpeedTest()

        // Each table row becomes its list of TextViews. Row 0 is the header, and result i sits in
        // row i + 1.
        val rows = activity.resultTable.views().map { row ->
            (row as TableRow).views().map { (it as TextView) }
        }
        assertEquals(listOf("IP", "Speed"), rows[0].map { it.text.toString() })
        // received!! fails with a NullPointerException if the app never POSTed its results.
        val results = JSONObject(StubServer.received!!).getJSONArray("results")
        assertTrue(results.length() in 1..5)
        // There must be one table row per sent result, with the header row being the extra one.
        assertEquals(results.length(), rows.size - 1)
        // Each line keeps its trailing dot, so the range a.b.c. cannot match an address such as
        // a.b.c0.d.
        val ranges = File("stubs/ip.txt").readLines().map { it.substringBeforeLast(".") + "." }
        // Starting at Double.MAX_VALUE lets the first result pass, and from then on each speed
        // must be no greater than the one before it.
        var previous = Double.MAX_VALUE
        for (i in 0 until results.length()) {
            val result = results.getJSONObject(i)
            val (ip, speed) = rows[i + 1]
            assertEquals(result.getString("ip"), ip.text.toString())
            assertTrue(ranges.any { ip.text.startsWith(it) })
            assertEquals("127.0.0.0", result.getString("srcip"))
            val value = result.getDouble("speed")
            assertTrue(value <= previous)
            previous = value
            // Below 1000 the value is truncated as KB/s, otherwise its thousands are truncated as
            // MB/s. For example, 850.6 gives "850 KB/s" and 2345.0 gives "2 MB/s".
            val shown = if (value < 1000) "${value.toInt()} KB/s" else "${(value / 1000).toInt()} MB/s"
            assertEquals(shown, speed.text.toString())
            assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), speed.currentTextColor)
        }
        assertEquals(View.INVISIBLE, activity.progressBar.visibility)
        assertTrue(activity.fetchButton.isEnabled)
    }

    @Test
    fun failedReferenceCallKeepsEveryAnsweringAddress() {
        // With reference = false, the front door closes connections to the reference host's
        // address at once.
        StubServer.start(reference = false)
        val activity = launchFromLauncher()
        activity.runSpeedTest()

        // The count is exact: the header plus one row for each of the five addresses.
        assertEquals(1 + 5, activity.resultTable.childCount)
    }

    @Test
    fun failedRunShowsTheErrorAndResetsTheScreen() {
        // No server is started here and the previous test's server was stopped, so every call the
        // app makes fails to connect.
        val activity = launchFromLauncher()
        activity.runSpeedTest()

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An error occurred: "))
        assertEquals(0, activity.resultTable.childCount)
        assertEquals(View.INVISIBLE, activity.progressBar.visibility)
        assertTrue(activity.fetchButton.isEnabled)
    }
}
