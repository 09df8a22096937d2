/*
 * Runs an on-screen network speed test. A button click starts a coroutine that downloads the
 * client's coordinates and a server list over HTTP, then picks the nearest server whose sponsor is
 * not blacklisted. It then runs ping, download and upload tests one after another, feeding each
 * flow update into text labels, a rotating meter bar and three line charts. The run depends on
 * shared fields: keyMap and valueMap share indices, and tmp, dist and findServerIndex are reset at
 * the start of each run. fetchLatLong must finish before the nearest-server search, and
 * initChartViews must run before any update helper touches the datasets.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSpeedTestBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.DownloadTestCoroutine
import com.lanvovo.wesoprotvboxapp.utils.PingTestCoroutine
import com.lanvovo.wesoprotvboxapp.utils.UploadTestCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.DecimalFormat
import java.util.HashMap
import java.util.HashSet
import java.util.Arrays
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

class SpeedTestFragment : Fragment() {

    /**
     * Set in onCreateView; every UI access goes through safe calls, so a null binding turns
     * updates into no-ops instead of crashes.
     */
    private var binding: FragmentSpeedTestBinding? = null
    /**
     * Theme colour set in onCreateView and used as the fill of all three chart datasets;
     * colorStroke below is their line colour.
     */
    var colorFill: Int = 0
    var colorStroke: Int = 0
    /**
     * Server index to the value of the server's url attribute, which is the upload address; the
     * download and ping addresses are derived from it in testCheckSpeed.
     */
    private var keyMap: HashMap<Int, String> = HashMap()
    /**
     * Same index as keyMap, mapped to seven strings in this order: lat, lon, name, country, cc,
     * sponsor, host. Index 2 is shown as the location, index 5 is checked against the blacklist
     * and index 6 becomes the ping address.
     */
    private var valueMap: HashMap<Int, List<String>> = HashMap()
    /**
     * Client coordinates parsed from the config response. They keep their previous values if the
     * response is not HTTP 200 or has no line with isp=.
     */
    private var latSelf: Double = 0.0
    private var lonSelf: Double = 0.0
    /**
     * Running minimum distance in metres for the nearest-server search. A server is only chosen if
     * it is closer than this, so testCheckSpeed resets it to the same starting value before each
     * run.
     */
    private var tmp: Double = 19349458f.toDouble()
    /**
     * Key of the chosen server. It stays 0 when no server beats tmp, so the entry at index 0 is
     * then used.
     */
    private var findServerIndex: Int = 0
    /**
     * Distance in metres to the chosen server, divided by 1000 for the location label.
     */
    private var dist: Double = 0.0
    /**
     * Formats with at most two decimals and no trailing zeros, e.g. 12.3 gives "12.3" and 5.0
     * gives "5".
     */
    var dec: DecimalFormat? = null
    /**
     * Meter angle in degrees for the latest reading. lastPosition keeps the previous angle, so
     * each animation starts where the last one ended; download and upload updates share both
     * fields.
     */
    var position: Int = 0
    var lastPosition: Int = 0
    var rotate: RotateAnimation? = null
    /**
     * Shadows the Fragment's own getContext(); set once in onCreateView and passed to Common
     * helpers for toasts and theme colours.
     */
    private var context: Context? = null
    /**
     * Sponsor names to skip in the nearest-server search; created empty in onCreateView.
     */
    var tempBlackList: HashSet<String>? = null

    // Coroutines / jobs
    private var fetchLatLongJob: Job? = null

    // Chart datasets
    private lateinit var datasetPing: LineDataSet
    /**
     * Assigned in initChartViews. Reading these before then throws
     * UninitializedPropertyAccessException, which the update helpers swallow in their catch
     * blocks.
     */
    private lateinit var datasetUpload: LineDataSet
    private lateinit var datasetDownload: LineDataSet

    /**
     * Cancels the run job. Cancellation takes effect at the coroutine's next suspension point,
     * such as a delay or a withContext boundary, so a blocking read already in progress on the IO
     * dispatcher is not interrupted by this call.
     */
    private fun destroyThread() {
        try {
            fetchLatLongJob?.cancel()
        } catch (_: Exception) {}
    }

    /**
     * Makes two sequential GET requests on the IO dispatcher: the config for the client
     * coordinates, then the server list. It returns false only when the first request throws, or
     * when the second throws outside its inner parse block. A non-200 status on either request
     * still returns true and leaves the matching state unchanged.
     */
    private suspend fun fetchLatLong(): Boolean {

        return withContext(Dispatchers.IO) {


            try {
                val url = URL(AppConst.SPEED_TEST_BASE_URL + "speedtest-config.php")
                val urlConnection = url.openConnection() as HttpURLConnection
                val responseCode = urlConnection.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val `in` = BufferedReader(InputStreamReader(urlConnection.inputStream))
                    try {
                        var inputLine: String?
                        while (`in`.readLine().also { inputLine = it } != null) {
                            // The line containing isp= carries the client's lat and lon
                            // attributes. For example, `lat="52.1" lon="4.3" isp=...` splits after
                            // `lat="` into `52.1" lon=...`, the first space-separated token is
                            // `52.1"`, and removing the quote gives 52.1.
                            if (inputLine!!.contains("isp=")) {
                                latSelf = inputLine!!.split("lat=\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                                    .split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                                    .replace("\"", "").toDouble()
                                lonSelf = inputLine!!.split("lon=\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                                    .split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                                    .replace("\"", "").toDouble()
                                // Only the first matching line is used.
                                break
                            }
                        }
                    } finally {
                        // Runs even when parsing throws, for example when an attribute is missing
                        // and index [1] is out of bounds. The exception then reaches the outer
                        // catch, and the method returns false.
                        `in`.close()
                        urlConnection.disconnect()
                    }
                }
            } catch (e1: Exception) {
                // Any failure here ends the method before the server list is requested.
                e1.printStackTrace()
                return@withContext false
            }

            try {
                val url = URL(AppConst.SPEED_TEST_BASE_URL + "speedtest-servers-static.php")
                val urlConnection = url.openConnection() as HttpURLConnection
                val responseCode = urlConnection.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Parse errors are swallowed here. Reading stops at the bad line, but servers
                    // already parsed stay in the maps and the method still returns true.
                    try {
                        val `in` = BufferedReader(InputStreamReader(urlConnection.inputStream))
                        var line: String?
                        var i = 0
                        keyMap.clear()
                        valueMap.clear()
                        // Keys are the order of "<server url" lines, starting at 0 on each fetch.
                        // Entries from an earlier fetch are cleared first.
                        while (`in`.readLine().also { line = it } != null) {
                            if (line!!.contains("<server url")) {
                                val host = line!!.split("server url=\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                                    .split("\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                                val lat = line!!.split("lat=\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                                    .split("\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                                val lon = line!!.split("lon=\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                                    .split("\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                                val name = line!!.split("name=\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                                    .split("\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                                val country = line!!.split("country=\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                                    .split("\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                                val cc = line!!.split("cc=\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                                    .split("\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                                val sponsor = line!!.split("sponsor=\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                                    .split("\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                                val pingHost = line!!.split("host=\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                                    .split("\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]

                                // The order of this list fixes the indices used elsewhere: 0 lat,
                                // 1 lon, 2 name, 5 sponsor, 6 host.
                                val value: List<String> = Arrays.asList(lat, lon, name, country, cc, sponsor, pingHost)
                                keyMap[i] = host
                                valueMap[i] = value
                                i++
                            }
                        }
                        `in`.close()
                    } catch (ignored: Exception) {
                    } finally {
                        urlConnection.disconnect()
                    }
                }
            } catch (e: Exception) {
                // Connection failures on this request return false, but latSelf and lonSelf have
                // already been updated by the first request.
                return@withContext false
            }
            // Also reached when the server list response is not 200. The maps are not cleared in
            // that case, because clearing happens only on the 200 path.
            true
        }
    }

    private suspend fun getTmpDistServerIndex() {
        withContext(Dispatchers.IO) {
            for (i in keyMap.keys) {
                val key = i
                try {
                    if (tempBlackList?.contains(valueMap[key]?.get(5)) == true) {
                        continue
                    } else {
                        val startPoint = Location("Source")
                        startPoint.latitude = latSelf
                        startPoint.longitude = lonSelf
                        val locationWithKey = valueMap[key]
                        val endPoint = Location("Dest")
                        if (locationWithKey?.get(0) != null) endPoint.latitude = locationWithKey[0].toDouble()
                        if (locationWithKey?.get(1) != null) endPoint.longitude = locationWithKey[1].toDouble()
                        val distance = startPoint.distanceTo(endPoint).toDouble()
                        // Relies on the caller resetting tmp. Without the reset, a later run could
                        // only select a server closer than the previous run's best.
                        if (tmp > distance) {
                            tmp = distance
                            dist = distance
                            findServerIndex = key
                        }
                    }
                } catch (_: Exception) {}
            }
        }
    }

    /**
     * Does nothing until onCreateView has set context. It hides axes, legends, descriptions and
     * borders on the three charts, then gives each chart a fresh empty dataset, so every test run
     * starts with blank graphs. It must run before the update helpers, which append to these
     * datasets.
     */
    private fun initChartViews() {
        if (context != null) {
            binding?.pingChart?.axisLeft?.setDrawLabels(false)
            binding?.pingChart?.axisLeft?.setDrawGridLines(false)
            binding?.pingChart?.axisLeft?.setDrawAxisLine(false)
            binding?.pingChart?.axisLeft?.setEnabled(false)

            binding?.pingChart?.axisRight?.setDrawLabels(false)
            binding?.pingChart?.axisRight?.setDrawGridLines(false)
            binding?.pingChart?.axisRight?.setDrawAxisLine(false)
            binding?.pingChart?.axisRight?.setEnabled(false)

            binding?.downloadChart?.axisLeft?.setDrawLabels(false)
            binding?.downloadChart?.axisLeft?.setDrawGridLines(false)
            binding?.downloadChart?.axisLeft?.setDrawAxisLine(false)
            binding?.downloadChart?.axisLeft?.setEnabled(false)

            binding?.downloadChart?.axisRight?.setDrawLabels(false)
            binding?.downloadChart?.axisRight?.setDrawGridLines(false)
            binding?.downloadChart?.axisRight?.setDrawAxisLine(false)
            binding?.downloadChart?.axisRight?.setEnabled(false)

            binding?.uploadChart?.axisLeft?.setDrawLabels(false)
            binding?.uploadChart?.axisLeft?.setDrawGridLines(false)
            binding?.uploadChart?.axisLeft?.setDrawAxisLine(false)
            binding?.uploadChart?.axisLeft?.setEnabled(false)

            binding?.uploadChart?.axisRight?.setDrawLabels(false)
            binding?.uploadChart?.axisRight?.setDrawGridLines(false)
            binding?.uploadChart?.axisRight?.setDrawAxisLine(false)
            binding?.uploadChart?.axisRight?.setEnabled(false)


            binding?.pingChart?.legend?.setEnabled(false)
            binding?.pingChart?.description?.setEnabled(false)
            binding?.pingChart?.setDrawBorders(false)

            binding?.downloadChart?.legend?.setEnabled(false)
            binding?.downloadChart?.description?.setEnabled(false)
            binding?.downloadChart?.setDrawBorders(false)

            binding?.uploadChart?.legend?.setEnabled(false)
            binding?.uploadChart?.description?.setEnabled(false)
            binding?.uploadChart?.setDrawBorders(false)

            // The three datasets share one style: straight segments, no point markers or value
            // labels, and a filled area under the line.
            val ds1 = LineDataSet(arrayListOf(), "Ping (ms)")
            ds1.setMode(LineDataSet.Mode.LINEAR)
            ds1.setLineWidth(2f)
            ds1.setDrawCircles(false)
            ds1.setDrawValues(false)
            ds1.setColor(colorStroke)
            ds1.setFillColor(colorFill)
            ds1.setDrawFilled(true)
            datasetPing = ds1

            // The update helpers add entries to the dataset's own values list and then notify, so
            // the chart must hold this same LineData.
            val data1 = LineData(ds1)

            // If binding is null, the dataset is still stored, but no chart displays it.
            binding?.pingChart?.let { chart ->
                chart.data = data1
                chart.description.setEnabled(false)
                chart.axisRight.setEnabled(false)
                chart.xAxis.setEnabled(false)
                chart.invalidate()
            }

            val ds2 = LineDataSet(arrayListOf(), "Upload (Mbps)")
            ds2.setMode(LineDataSet.Mode.LINEAR)
            ds2.setLineWidth(2f)
            ds2.setDrawCircles(false)
            ds2.setDrawValues(false)
            ds2.setColor(colorStroke)
            ds2.setFillColor(colorFill)
            ds2.setDrawFilled(true)
            datasetUpload = ds2

            val data2 = LineData(ds2)
            binding?.uploadChart?.let { chart ->
                chart.data = data2
                chart.description.setEnabled(false)
                chart.axisRight.setEnabled(false)
                chart.xAxis.setEnabled(false)
                chart.invalidate()
            }


            val ds3 = LineDataSet(arrayListOf(), "Download (Mbps)")
            ds3.setMode(LineDataSet.Mode.LINEAR)
            ds3.setLineWidth(2f)
            ds3.setDrawCircles(false)
            ds3.setDrawValues(false)
            ds3.setColor(colorStroke)
            ds3.setFillColor(colorFill)
            ds3.setDrawFilled(true)
            datasetDownload = ds3

            val data3 = LineData(ds3)
            binding?.downloadChart?.let { chart ->
                chart.data = data3
                chart.description.setEnabled(false)
                chart.axisRight.setEnabled(false)
                chart.xAxis.setEnabled(false)
                chart.invalidate()
            }
        }
    }

    /**
     * Called from onCreateView. The transparent colour hides the charts' no-data placeholder
     * before the first run. The meter artwork depends on night mode. A click hides the button,
     * shows the location panel and starts a run.
     */
    private fun initialize() {
        binding?.pingChart?.setNoDataTextColor(ResourcesCompat.getColor(resources, R.color.transparent, null))
        binding?.downloadChart?.setNoDataTextColor(ResourcesCompat.getColor(resources, R.color.transparent, null))
        binding?.uploadChart?.setNoDataTextColor(ResourcesCompat.getColor(resources, R.color.transparent, null))

        if (Common.getNightMode(activity)) {
            binding?.ivSpeedtestMeter?.setImageResource(R.drawable.speedtest_meter)
        } else {
            binding?.ivSpeedtestMeter?.setImageResource(R.drawable.speedtest_meter_black_text)
        }

        binding?.llButton?.onFocusChangeListener = OnFocusChangeAccountListener()

        binding?.llButton?.setOnClickListener {
            binding?.llButton?.visibility = View.GONE
            binding?.llLocation?.visibility = View.VISIBLE
            testCheckSpeed()
        }
    }

    /**
     * Resets the three labels to zero after initChartViews has attached new datasets.
     * removeAllViews clears child views only; the chart data is replaced by initChartViews, not
     * here.
     */
    private fun resetValues() {
        try {
            binding?.pingText?.text = "0 ms"
            binding?.pingChart?.removeAllViews()
            binding?.downText?.text = "0 Mbps"
            binding?.downloadChart?.removeAllViews()
            binding?.uplText?.text = "0 Mbps"
            binding?.uploadChart?.removeAllViews()
        } catch (_: Exception) {}
    }

    /**
     * Each collect suspends until its flow completes, so download starts only after ping ends and
     * upload only after download ends. The 150 ms delay per update matches the meter animation
     * length. Collection runs in the caller's Main dispatcher, so the update helpers touch views
     * on the main thread. If the job is cancelled, showFinishUI is skipped here, which is why
     * onPause calls it itself.
     */
    private suspend fun runAllTests(pingAddr: String, downloadAddr: String, uploadAddr: String) {
        // Ping
        val pingTest = PingTestCoroutine(pingAddr, 6)

        // Download
        val downloadTest = DownloadTestCoroutine(downloadAddr)

        // Upload
        val uploadTest = UploadTestCoroutine(uploadAddr)

        val pingFlow = pingTest.start()
            .onEach { delay(150) }

        // Run in sequence: ping -> download -> upload
        pingFlow.collect { u ->
            when (u) {
                is PingTestCoroutine.PingUpdate.Instant -> updatePingUI(u.value, "instant")
                is PingTestCoroutine.PingUpdate.Final -> updatePingUI(u.value, "final")
            }
        }

        // run download
        downloadTest.start().onEach { delay(150) }.collect { u ->
            when (u) {
                is DownloadTestCoroutine.DownloadUpdate.Instant -> updateDownloadUI(u.mbps, "instant")
                is DownloadTestCoroutine.DownloadUpdate.Final -> updateDownloadUI(u.mbps, "final")
            }
        }

        // run upload
        uploadTest.start().onEach { delay(150) }.collect { u ->
            when (u) {
                is UploadTestCoroutine.UploadUpdate.Instant -> updateUploadUI(u.instantRateMbps, "instant")
                is UploadTestCoroutine.UploadUpdate.Final -> updateUploadUI(u.finalRateMbps, "final")
            }
        }

        // final cleanup / UI update
        showFinishUI()
    }

    /**
     * Brings back the start button, labelled for a restart, and gives it focus so remote or D-pad
     * navigation lands on it. Called when all tests finish, and from onPause while a run is
     * active.
     */
    private fun showFinishUI() {
        try {
            binding?.llButton?.visibility = View.VISIBLE
            binding?.llLocation?.visibility = View.GONE
            binding?.testButton?.text = getString(R.string.restart_test)
            binding?.llButton?.requestFocus()
        } catch (_: Exception) {}
    }

    /**
     * Cancels any earlier run, then launches a new one in lifecycleScope on Main. The run resets
     * the search state, fetches config and servers, picks the nearest server, builds the three
     * addresses and runs the tests. The surrounding try only covers the launch call itself;
     * exceptions inside the coroutine are not caught by it.
     */
    private fun testCheckSpeed() {
        try {
            // structured coroutine to fetch config and run tests
            fetchLatLongJob?.cancel()
            fetchLatLongJob = lifecycleScope.launch(Dispatchers.Main) {
                // Reset before each run so the nearest-server search is not limited by the
                // previous run's result.
                tmp = 19349458f.toDouble()
                dist = 0.0
                findServerIndex = 0
                delay(200)

                val fetched = fetchLatLong()
                // A false result restores the start button and shows a no-connection toast.
                if (!fetched) {
                    // connection problem
                    binding?.graphChart?.visibility = View.GONE
                    try {
                        Common.showToast(context, getString(R.string.no_connection))
                        binding?.llButton?.visibility = View.VISIBLE
                        binding?.llLocation?.visibility = View.GONE
                        binding?.llButton?.requestFocus()
                        binding?.testButton?.text = this@SpeedTestFragment.getString(R.string.restart_test)
                    } catch (_: Exception) {}
                    return@launch
                }

                binding?.graphChart?.visibility = View.VISIBLE
                delay(100)
                binding?.tvLocation?.text = this@SpeedTestFragment.getString(R.string.ping_based)

                // find nearest server
                getTmpDistServerIndex()

                // Falls back to an empty string when no server has this key. In that case valueMap
                // has no entry either, and the branch below stops the run.
                val tempUrl = keyMap[findServerIndex] ?: ""
                val selectedServerLocation = valueMap[findServerIndex]
                val distance = dist
                // Happens when the server list was empty or not parsed, because findServerIndex
                // then defaults to 0 with no entry. The run stops with a toast after the button is
                // restored.
                if (selectedServerLocation == null) {
                    try {
                        binding?.llButton?.visibility = View.VISIBLE
                        binding?.llLocation?.visibility = View.GONE
                        binding?.llButton?.requestFocus()
                        if (context!=null){
                            Common.showToast(context, this@SpeedTestFragment.getString(R.string.problem_host))
                        }
                    } catch (_: Exception) {}
                    return@launch
                } else {
                    try {
                        // Index 2 is the server name. For example, 12345.6 m becomes "12.35" km in
                        // the label.
                        if (selectedServerLocation[2].isNotEmpty()) {
                            val serverLocation = selectedServerLocation[2]

                            val location = String.format("Host Location: %s [Distance: %s km]", serverLocation, DecimalFormat("#.##").format(distance / 1000))
                            binding?.tvLocation?.text = location
                        }
                    } catch (_: Exception) {}
                }

                // init charts & UI before tests
                initChartViews()
                // Must follow initChartViews, which creates the new datasets this screen then
                // starts from.
                resetValues()

                // The ping address is the host attribute with ":8080" removed, e.g. "a.b:8080"
                // gives "a.b".
                val ping = selectedServerLocation?.get(6)?.replace(":8080", "") ?: ""
                val download = tempUrl.replace(
                    tempUrl.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[
                        tempUrl.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().size - 1], "")

                // run the suspending chain of tests
                runAllTests(ping, download, tempUrl)
            }
        } catch (_: Exception) {}
    }

    // --- UI update helpers
    private fun updateDownloadUI(value: Double?, type: String) {
        // For "final", a value that truncates to 0 (e.g. 0.7) is ignored, so the last instant
        // reading stays on screen. A null final value passes that check and is shown as 0. Any
        // other type is treated as an instant reading: it updates the label, turns the meter and
        // adds a chart point.
        when (type) {
            "final" -> {
                if (value?.toInt() == 0) return
                try {
                    binding?.downText?.text = dec?.format(value ?: 0.0).toString() + " Mbps"
                } catch (_: Exception) {}
            }
            else -> {
                val rate = value ?: 0.0
                val curRate = rate
                try {
                    binding?.downText?.text = dec?.format(curRate).toString() + " Mbps"
                    position = getPositionByRate(curRate)
                    // Rotates the bar from the previous angle to the new one around its own
                    // centre.
                    rotate = RotateAnimation(
                        lastPosition.toFloat(), position.toFloat(),
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f)
                    rotate!!.interpolator = LinearInterpolator()
                    rotate?.duration = 150
                    binding?.barSpeed?.startAnimation(rotate)
                    lastPosition = position
                } catch (_: Exception) {}
                try {
                    val dataSetList = datasetDownload.values
                    // The x value is the current point count, so points land at 0, 1, 2, ... in
                    // arrival order.
                    dataSetList.add(Entry(dataSetList.size.toFloat(), curRate.toFloat()))
                    // The dataset, the chart data and the chart itself are each notified so the
                    // chart recomputes its bounds before invalidate redraws it.
                    datasetDownload.notifyDataSetChanged()
                    binding?.downloadChart?.data?.notifyDataChanged()
                    binding?.downloadChart?.notifyDataSetChanged()
                    binding?.downloadChart?.invalidate()
                } catch (_: Exception) {}
            }
        }
    }

    /**
     * Ping updates change only the label and chart, not the meter. A final value that truncates to
     * 0 is ignored. A null final value makes DecimalFormat throw, the catch absorbs it, and the
     * label is left unchanged.
     */
    private fun updatePingUI(value: Double?, type: String) {
        if (type == "final") {
            try {
                if (value?.toInt() == 0) return
                binding?.pingText?.text = dec?.format(value).toString() + " ms"
            } catch (_: Exception) {}
        } else {
            try {
                val v = value ?: 0.0
                binding?.pingText?.text = dec?.format(value ?: 0.0).toString() + " ms"
                val dataSetList = datasetPing.values
                dataSetList.add(Entry(dataSetList.size.toFloat(), v.toFloat()))
                datasetPing.notifyDataSetChanged()
                binding?.pingChart?.data?.notifyDataChanged()
                binding?.pingChart?.notifyDataSetChanged()
                binding?.pingChart?.invalidate()
            } catch (_: Exception) {}
        }
    }

    /**
     * The final rate is truncated to an Int before formatting, so it shows without decimals, e.g.
     * 23.8 shows "23 Mbps". A final rate below 1 leaves the last instant reading on screen.
     */
    private fun updateUploadUI(update: Double, type: String) {
        if (type == "final") {
            val finalRate = update.toInt()
            if (finalRate != 0) {
                try {
                    binding?.uplText?.text = dec?.format(finalRate).toString() + " Mbps"
                } catch (_: Exception) {}
            }
        } else {
            try {
                val curRate = update
                position = getPositionByRate(curRate)
                rotate = RotateAnimation(
                    lastPosition.toFloat(), position.toFloat(),
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f)
                rotate!!.interpolator = LinearInterpolator()
                rotate?.duration = 150
                binding?.barSpeed?.startAnimation(rotate)
                binding?.uplText?.text = dec?.format(curRate).toString() + " Mbps"
                lastPosition = position

                val dataSetList = datasetUpload.values
                dataSetList.add(Entry(dataSetList.size.toFloat(), curRate.toFloat()))
                datasetUpload.notifyDataSetChanged()
                binding?.uploadChart?.data?.notifyDataChanged()
                binding?.uploadChart?.notifyDataSetChanged()
                binding?.uploadChart?.invalidate()
            } catch (_: Exception) {}
        }
    }

    /**
     * Reacts only to views tagged "ll_button": the button text turns white while focused and goes
     * back to the theme's text colour when focus leaves.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                try {
                    if (view?.tag == "ll_button") {
                        binding?.testButton?.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                    }
                } catch (_: Exception) {}
            } else {
                try {
                    val colorGrey = Common.getColorAccordingToTheme(context, R.attr.blackAndWhiteText)
                    if (view?.tag == "ll_button") {
                        binding?.testButton?.setTextColor(colorGrey)
                    }
                } catch (_: Exception) {}
            }
        }
    }

    /**
     * Fills context, the theme colours, the formatter and the blacklist before initialize() wires
     * the button, so a run started from it finds them set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSpeedTestBinding.inflate(inflater, container, false)
        context = requireContext()
        colorStroke = Common.getColorAccordingToTheme(context, R.attr.md_theme_primary_fixed_dim)
        colorFill = Common.getColorAccordingToTheme(context, R.attr.md_ref_palette_primary40)
        dec = DecimalFormat("#.##")
        tempBlackList = HashSet()
        initialize()
        return binding?.root
    }

    // Maps a rate in Mbps to the rotation of the speed meter bar in degrees
    fun getPositionByRate(rate: Double): Int {
        // Piecewise mapping; worked values: 0.5 gives 15, 5 gives 60, 20 gives 120, 40 gives 165,
        // 75 gives 210 and 100 gives 240. Any rate above 100 returns 0, so the bar swings back to
        // the start.
        return if (rate <= 1) {
            (rate * 30).toInt()
        } else if (rate <= 10) {
            (rate * 6).toInt() + 30
        } else if (rate <= 30) {
            ((rate - 10) * 3).toInt() + 90
        } else if (rate <= 50) {
            ((rate - 30) * 1.5).toInt() + 150
        } else if (rate <= 100) {
            ((rate - 50) * 1.2).toInt() + 180
        } else {
            0
        }
    }

    /**
     * Public so the hosting screen can move focus onto the start button.
     */
    fun requestFocusFirstItem() {
        try {
            binding?.llButton?.requestFocus()
        } catch (_: Exception) {}
    }

    /**
     * Restores the button first when a run is in progress, because cancelling the job skips the
     * showFinishUI call at the end of runAllTests.
     */
    override fun onPause() {
        super.onPause()
        if (fetchLatLongJob?.isActive == true) showFinishUI()
        destroyThread()
    }
    /**
     * Cancelling an already cancelled or completed job has no effect, so repeating destroyThread
     * across these callbacks does no harm.
     */
    override fun onDestroyView() {
        destroyThread()
        super.onDestroyView()
    }
    override fun onDestroy() {
        destroyThread()
        super.onDestroy()
    }
    override fun onStop() {
        destroyThread()
        super.onStop()
    }
}
