/*
 * Runs a network speed test when the button is pressed. It looks up the caller's address with the
 * last part zeroed and reads a list of IP ranges. It then probes one random host in each range, in
 * shuffled order, through CustomTlsConnection, and keeps up to five that answer fast enough. Each
 * of those gets a download-speed test, the results are shown in a table sorted by speed, and they
 * are then posted as JSON. Network work runs on the IO dispatcher, every view change switches to
 * Main, and the button stays disabled until the run ends.
 */
package com.prineno.cfspeedtest

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate, so they are set before any click can start fetchResults.
     */
    lateinit var fetchButton: ExtendedFloatingActionButton
    lateinit var resultTable: TableLayout
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        fetchButton = findViewById(R.id.fetchButton)
        resultTable = findViewById(R.id.resultTable)
        progressBar = findViewById(R.id.progressBar)

        // Disabling the button and clearing the table before launching keeps a second run from
        // starting while one is in progress.
        fetchButton.setOnClickListener {
            fetchButton.isEnabled = false
            resultTable.removeAllViews()
            progressBar.visibility = View.VISIBLE
            // lifecycleScope cancels the run if the activity is destroyed.
            lifecycleScope.launch {
                fetchResults()
            }
        }
    }

    suspend fun fetchResults() = withContext(Dispatchers.IO) {
        try {
            val host = "speed.cloudflare.com"
            val ipAddress = getIpAddress()
            val ipRanges = getIpList()
            val ipShuffle = ipRanges.shuffled()
            val customTLSConnection = CustomTlsConnection(host)
            val firstFiveUniqueIP = mutableMapOf<String, Long>()
            // Example: a reference time of 200 gives a threshold of 200 + 100 = 300.
            val googleResponseTime = customTLSConnection.googleResponseTime()
            // Only IPs answering within 1.5x the reference response time are kept; if the reference
            // call fails (Long.MAX_VALUE), every IP that answers is kept.
            val threshold = if (googleResponseTime == Long.MAX_VALUE) Long.MAX_VALUE else googleResponseTime + (googleResponseTime / 2)

            for (ipRange in ipShuffle) {
                // Once five hosts are kept, the remaining ranges are still iterated but no longer
                // probed.
                if (firstFiveUniqueIP.size >= 5) continue
                // Pick a random host inside the listed range
                val baseIP = ipRange.substringBeforeLast(".")
                val randomIP = "$baseIP.${(0..254).random()}"
                val responseTime = customTLSConnection.getResponseTime(randomIP)
                if (responseTime < threshold) {
                    // Keys are addresses, so a repeated random address overwrites its entry and
                    // does not raise the count. With five kept, the progress bar reaches 100.
                    firstFiveUniqueIP[randomIP] = responseTime
                    updateProgress(firstFiveUniqueIP.size * 20)
                }
            }

            // Fastest responders come first, so speed tests run in order of response time.
            val sortedIPs = firstFiveUniqueIP.toList().sortedBy { it.second }.map { it.first }
            updateProgress(0)

            val ipSpeedMap = mutableMapOf<String, Double>()
            for (ip in sortedIPs) {
                val speed = customTLSConnection.getDownloadSpeed(ip)
                ipSpeedMap[ip] = speed
                // Each completed test adds 20, so five tests fill the bar. indexOf works here
                // because map keys are unique.
                updateProgress((sortedIPs.indexOf(ip) + 1) * 20)
            }

            // The table and the posted results list the highest speed first.
            val sortedIPSpeeds = ipSpeedMap.toList().sortedByDescending { (_, speed) -> speed }

            withContext(Dispatchers.Main) {
                val headerRow = TableRow(this@MainActivity).apply {
                    addView(TextView(this@MainActivity).apply {
                        text = "IP"
                        setTypeface(null, Typeface.BOLD)
                        setPadding(16, 16, 16, 16)
                    })
                    addView(TextView(this@MainActivity).apply {
                        text = "Speed"
                        setTypeface(null, Typeface.BOLD)
                        setPadding(16, 16, 16, 16)
                    })
                }
                resultTable.addView(headerRow)

                for ((ip, speed) in sortedIPSpeeds) {
                    val row = TableRow(this@MainActivity).apply {
                        addView(TextView(this@MainActivity).apply {
                            text = ip
                            setPadding(16, 16, 16, 16)
                        })
                        addView(TextView(this@MainActivity).apply {
                            // Values below 1000 are labelled KB/s. Larger values are divided by
                            // 1000 and truncated, so 2500.0 shows as "2 MB/s".
                            text = if (speed < 1000) "${speed.toInt()} KB/s" else "${(speed / 1000).toInt()} MB/s"
                            setPadding(16, 16, 16, 16)
                            setTextColor(ContextCompat.getColor(this@MainActivity, R.color.colorPrimary))
                        })
                    }
                    resultTable.addView(row)
                }
            }

            // This runs after the table is shown. If it throws, the catch still shows an error
            // toast even though results are visible.
            sendResultsToApi(sortedIPSpeeds, ipAddress)

            withContext(Dispatchers.Main) {
                progressBar.visibility = View.INVISIBLE
                fetchButton.isEnabled = true
            }

        } catch (e: Exception) {
            // Any exception from the lookups, probes or upload ends the run here, and any rows
            // already added are kept.
            withContext(Dispatchers.Main) {
                Toast.makeText(this@MainActivity, "An error occurred: ${e.message}", Toast.LENGTH_LONG).show()
            }
        } finally {
            // Runs on both success and failure, so the button is always re-enabled and the bar
            // hidden.
            withContext(Dispatchers.Main) {
                progressBar.visibility = View.INVISIBLE
                fetchButton.isEnabled = true
            }
        }
    }

    /**
     * Uses the blocking execute(), which is acceptable here only because it is called from
     * fetchResults on the IO dispatcher. Returns null on a non-success response or when no "ip="
     * line is found.
     */
    private suspend fun getIpAddress(): String? {
        val client = OkHttpClient()
        val request = Request.Builder().url("https://speed.cloudflare.com/cdn-cgi/trace").build()

        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                val responseBody = response.body?.string()
                responseBody?.split("\n")?.forEach { line ->
                    if (line.startsWith("ip=")) {
                        val ip = line.substring(3)
                        return if ("." in ip) ip.substringBeforeLast(".") + ".0" else ip.substringBeforeLast(":") + ":0"
                    }
                }
            }
        }
        return null
    }

    /**
     * Every entry carries the same source address, alongside its own ip and speed.
     */
    private suspend fun sendResultsToApi(sortedIPSpeeds: List<Pair<String, Double>>, ipAddress: String?) {
        val jsonArray = JSONArray()
        sortedIPSpeeds.forEach { (ip, speed) ->
            val jsonObject = JSONObject().apply {
                put("ip", ip)
                put("speed", speed)
                put("srcip", ipAddress)
            }
            jsonArray.put(jsonObject)
        }

        val payload = JSONObject().apply {
            put("results", jsonArray)
        }

        val client = OkHttpClient()
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody = payload.toString().toRequestBody(mediaType)

        val request = Request.Builder()
            .url("https://results.example/receive_results")
            .post(requestBody)
            .build()

        // A failed status is only logged and never thrown, so it does not trigger the error toast.
        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                println("Results sent successfully")
            } else {
                println("Failed to send results")
            }
        }
    }

    /**
     * ProgressBar is a view, so it must be updated on the Main dispatcher.
     */
    private suspend fun updateProgress(progress: Int) {
        withContext(Dispatchers.Main) {
            progressBar.progress = progress
        }
    }

    /**
     * Each line of the response becomes one entry. A non-success response returns an empty list,
     * which leads to no probes and a table with only the header row.
     */
    private suspend fun getIpList(): List<String> {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url("https://raw.githubusercontent.com/example-user/CloudSonic/main/ip.txt")
            .build()

        val response = client.newCall(request).execute()
        return response.use { if (response.isSuccessful) {
            val reader = BufferedReader(InputStreamReader(response.body?.byteStream()))
            val ips = mutableListOf<String>()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                ips.add(line!!)
            }
            ips
        } else {
            emptyList()
        } }
    }
}
