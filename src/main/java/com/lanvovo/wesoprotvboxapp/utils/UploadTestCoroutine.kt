/*
 * Measures upload throughput by running four parallel coroutines that repeatedly POST a fixed 150
 * KiB buffer to one URL for up to ten seconds each. The workers add to a shared atomic counter.
 * The flow samples that counter every 150 ms to emit Instant rates, then emits one Final rate
 * after every worker has ended. startTime and the counter are reset on each start() call.
 */
package com.lanvovo.wesoprotvboxapp.utils

import java.io.DataOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UploadTestCoroutine(
    private val fileURL: String
) {
    companion object {
        /**
         * Each POST sends this many zero-filled bytes, and the counter grows by bufferSize / 1024
         * = 150 per request.
         */
        private const val bufferSize = 1024 * 150
        private const val timeoutSeconds: Int = 10
    }

    private var startTime = 0L

    private var uploadElapsedTime: Double = 0.0

    private var finalUploadRate: Double = 0.0

    /**
     * Atomic because four workers on Dispatchers.IO add to it concurrently while the emitting loop
     * reads it.
     */
    private val uploadedKBytes = AtomicInteger(0)

    fun getFinalUploadRate(): Double = round(finalUploadRate, 2)
    fun getInstantUploadRate(): Double {
        val bytes = uploadedKBytes.get()
        if (bytes < 0) return 0.0
        val elapsed = (System.currentTimeMillis() - startTime) / 1000.0
        if (elapsed <= 0) return 0.0
        // Example: a count of 600 after 2 s gives 600 / 1000 * 8 / 2 = 2.4.
        return round(bytes / 1000.0 * 8 / elapsed, 2)
    }

    /**
     * BigDecimal throws for NaN or infinite values, so those come out as 0.0.
     */
    private fun round(value: Double, places: Int): Double {
        return try {
            BigDecimal(value).setScale(places, RoundingMode.HALF_UP).toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    sealed class UploadUpdate {
        data class Instant(val instantRateMbps: Double) : UploadUpdate()
        data class Final(val finalRateMbps: Double) : UploadUpdate()
    }

    fun start(): Flow<UploadUpdate> = flow {
        coroutineScope {
            startTime = System.currentTimeMillis()
            uploadedKBytes.set(0)

            val url = URL(fileURL)
            val threadCount = 4 // number of parallel worker coroutines
            val jobs = mutableListOf<Job>()
            for (t in 0 until threadCount) {
                val job = launch(Dispatchers.IO) {
                    runWorker(url)
                }
                jobs.add(job)
            }

            // periodically emit instant rates while any job is still active
            while (jobs.any { it.isActive }) {
                emit(UploadUpdate.Instant(getInstantUploadRate()))
                delay(150)
            }

            // The loop above exits only when no job is active, so this mainly confirms completion
            // before the final count is read.
            jobs.joinAll()

            val elapsed = (System.currentTimeMillis() - startTime) / 1000.0
            uploadElapsedTime = elapsed

            finalUploadRate = if (uploadElapsedTime > 0)
                uploadedKBytes.get() / 1000.0 * 8 / uploadElapsedTime
            else
                0.0

            emit(UploadUpdate.Final(getFinalUploadRate()))
        }
    }.flowOn(Dispatchers.IO)

    private suspend fun runWorker(url: URL) {
        val buffer = ByteArray(bufferSize)
        val start = System.currentTimeMillis()
        // Any exception, such as a refused connection, ends only this worker's loop; the other
        // workers keep running and the flow still completes.
        try {
            // Checked once per request, so a POST already in progress can run past the timeout.
            while (coroutineContext.isActive &&
                (System.currentTimeMillis() - start) / 1000.0 < timeoutSeconds) {
                val connection = url.openConnection() as HttpURLConnection
                connection.apply {
                    doOutput = true
                    requestMethod = "POST"
                    setRequestProperty("Connection", "Keep-Alive")
                }

                try {
                    val output = DataOutputStream(connection.outputStream)
                    output.use {
                        output.write(buffer, 0, buffer.size)
                        output.flush()
                        // Counted after the flush but before the response code is read.
                        uploadedKBytes.addAndGet(buffer.size / 1024)
                        // wait for the server's response
                        connection.responseCode
                    }
                } finally {
                    connection.disconnect()
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }
}
