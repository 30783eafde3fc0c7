/*
 * Helpers shared by the Robolectric tests and StartApp. They launch the main activity the way the
 * launcher does, drive one speed test by pumping the main looper until the button is enabled
 * again, and list a view group's children.
 */
package com.prineno.cfspeedtest

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the activity that the manifest's launcher entry names, as the host does. */
fun launchFromLauncher(): MainActivity {
    val context = RuntimeEnvironment.getApplication()
    // The intent comes from the package manager, so a manifest without a launcher entry fails here
    // with a NullPointerException.
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    // asSubclass throws ClassCastException if the launcher names a class that is not MainActivity
    // or a subclass of it.
    val activityClass = Class.forName(intent.component!!.className).asSubclass(MainActivity::class.java)
    // setup() takes the activity through create, start and resume, so its views exist on return.
    return Robolectric.buildActivity(activityClass, intent).setup().get()
}

/** Taps the fetch button and runs the main looper until the run has ended and the button is back on. */
fun MainActivity.runSpeedTest() {
    fetchButton.performClick()
    // 300_000 ms is five minutes. If the button stays disabled past that, the loop just ends, and
    // the caller's assertions report the failure.
    val deadline = System.currentTimeMillis() + 300_000
    while (!fetchButton.isEnabled && System.currentTimeMillis() < deadline) {
        // idle runs every task posted to the main looper. The short sleep keeps the loop from
        // spinning while the run is still in progress.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Children come back in index order, which for a table puts the header row first.
 */
fun ViewGroup.views(): List<View> = (0 until childCount).map { getChildAt(it) }
