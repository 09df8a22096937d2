package com.lanvovo.wesoprotvboxapp.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Measures the round trip to [host] [count] times: for "name:port" the time a TCP connection takes
 * to open, for a bare name the time the host takes to answer an echo request. Each time is an
 * instant value (ms), then the average is the final one. Unanswered attempts are left out; with
 * none answered the final value is 0.
 */
class PingTestCoroutine(private val host: String, private val count: Int) {

    sealed interface PingUpdate {
        data class Instant(val value: Double) : PingUpdate
        data class Final(val value: Double) : PingUpdate
    }

    fun start(): Flow<PingUpdate> = flow {
        val name = host.substringBefore(':')
        val port = host.substringAfter(':', "").toIntOrNull()
        val times = ArrayList<Double>()
        repeat(count) {
            try {
                val begin = System.nanoTime()
                val answered = if (port != null) {
                    Socket().use { it.connect(InetSocketAddress(name, port), 5000) }
                    true
                } else {
                    InetAddress.getByName(name).isReachable(5000)
                }
                val ms = (System.nanoTime() - begin) / 1_000_000.0
                if (answered) {
                    times.add(ms)
                    emit(PingUpdate.Instant(ms))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
        }
        emit(PingUpdate.Final(if (times.isEmpty()) 0.0 else times.average()))
    }.flowOn(Dispatchers.IO)
}
