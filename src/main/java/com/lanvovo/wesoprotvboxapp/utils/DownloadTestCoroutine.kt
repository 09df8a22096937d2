/*
 * Measures download speed by streaming test images from the base URL and reporting megabits per
 * second as a cold Flow. start() reads each URL in turn into a reused buffer that is then
 * discarded. It keeps one running byte total, timed from a single start instant, and emits an
 * Instant update after every read. URLs whose connection fails or whose response is not 200 are
 * skipped. The test ends after both files, at the time limit, or on a read error, and then emits
 * one Final update.
 */
package com.lanvovo.wesoprotvboxapp.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL

class DownloadTestCoroutine(
    private val baseUrl: String,
    private val timeoutSec: Int = 15
) {

    sealed interface DownloadUpdate {
        data class Instant(val mbps: Double) : DownloadUpdate
        data class Final(val mbps: Double) : DownloadUpdate
    }

    /**
     * Rounds half-up to the given scale and returns 0.0 if BigDecimal throws, as it does for NaN
     * or infinity.
     */
    private fun Double.round(decimals: Int): Double {
        return try {
            BigDecimal(this).setScale(decimals, RoundingMode.HALF_UP).toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    fun start(): Flow<DownloadUpdate> = flow {
        val urls = listOf(
            "${baseUrl}random4000x4000.jpg",
            "${baseUrl}random3000x3000.jpg"
        )

        var totalBytes = 0L
        val startTime = System.currentTimeMillis()

        urlLoop@ for (url in urls) {
            val connection = (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = 10000
                readTimeout = 10000
                requestMethod = "GET"
            }

            val responseCode = try {
                connection.responseCode
            } catch (e: IOException) {
                connection.disconnect()
                continue
            }

            if (responseCode != HttpURLConnection.HTTP_OK) {
                connection.disconnect()
                continue
            }

            // The while loop only exits through the time-limit break, so the statement after it
            // ends the whole test; end of stream instead jumps straight to the next URL.
            try {
                val buffer = ByteArray(10240)
                val inputStream = connection.inputStream

                while (true) {
                    val bytesRead = inputStream.read(buffer)
                    if (bytesRead == -1) {
                        // File fully read: go on with the next URL
                        inputStream.close()
                        connection.disconnect()
                        continue@urlLoop
                    }

                    totalBytes += bytesRead
                    // Speed is averaged since the start, not per read. For example, 5,000,000
                    // bytes after 2.0 s gives 40,000,000 bits / 2,000,000 = 20.0 Mbps.
                    val elapsedTime = (System.currentTimeMillis() - startTime) / 1000.0
                    // Under one millisecond elapsed reads as 0, so 0.0 is reported instead of
                    // dividing by zero.
                    val currentSpeed = if (elapsedTime > 0) {
                        (totalBytes * 8) / (elapsedTime * 1_000_000)
                    } else 0.0

                    emit(DownloadUpdate.Instant(currentSpeed.round(2)))

                    // timeoutSec is checked only after a read returns, so one slow read can run
                    // past it.
                    if (elapsedTime >= timeoutSec) {
                        inputStream.close()
                        connection.disconnect()
                        break // Exit the inner while loop
                    }
                }

                // Time limit reached: stop the test
                break

            } catch (e: Exception) {
                // A read failure stops the test instead of trying the next URL; bytes counted so
                // far still feed the Final speed.
                connection.disconnect()
                break
            }
        }

        // After all URLs were read, the time limit was reached or a read failed
        val finalElapsedTime = (System.currentTimeMillis() - startTime) / 1000.0
        // This uses the same start instant, so time spent on skipped URLs counts toward the
        // average.
        val finalSpeed = if (finalElapsedTime > 0) {
            (totalBytes * 8) / (finalElapsedTime * 1_000_000)
        } else 0.0

        emit(DownloadUpdate.Final(finalSpeed.round(2)))

    }.flowOn(Dispatchers.IO) // Ensure this flow builder runs on the IO dispatcher
}
