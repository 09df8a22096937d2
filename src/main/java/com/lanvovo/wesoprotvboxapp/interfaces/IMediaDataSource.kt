/*
 * Random-access byte source: readAt fills a buffer region from a position, alongside size and
 * close.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

interface IMediaDataSource {

    fun readAt(position: Long, buffer: ByteArray?, offset: Int, size: Int): Int
    fun getSize(): Long
    fun close()
}
